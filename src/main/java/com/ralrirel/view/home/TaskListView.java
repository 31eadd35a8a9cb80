/*
 * Shows the routine tasks as a horizontal row of large task icons, with a matching strip of small
 * icons along the bottom. Both rows are indexed in step with the task list shared with
 * TaskManager, and taskIndex marks the current task. moveTask slides the big container, rescales
 * the old and new big icons and recentres the small strip; swipes and taps on the background, or a
 * drag on the small strip, choose the target. Opening a task dispatches on its type. Closing a
 * task runs a chain of Handler messages (1, 2, repeated 3, then 4) that plays a light-and-stars
 * animation and then deletes the task. A full-screen mask blocks input while these delayed steps
 * run, and guide mode chains tasks automatically on first launch.
 */
package com.ralrirel.view.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.interfaces.Callback;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.tools.Prefs;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.uitools.EventTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFButton;
import com.dorvirix.view.HFImageButton;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFView;
import com.dorvirix.view.HFViewGroup;
import com.loopj.android.http.RequestParams;
import com.dorvirix.uitools.AnimationAdapter;
import com.ralrirel.adper.OnGestureAdapter;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.app.news.NewsListActivity;
import com.ralrirel.app.net.bean.Rem;
import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.result.RoutineResult;
import com.ralrirel.task.TaskManager;
import com.ralrirel.view.dialogview.RemMaskView;
import com.ralrirel.app.ui.base.TipMaskView;
import com.ralrirel.wang.activity.ReportLoading;

import java.util.ArrayList;

/**
 * Serves as the touch listener for both bg and taskSmallContainer; onTouch tells them apart by
 * identity.
 */
public class TaskListView extends HFViewGroup implements View.OnTouchListener {
    private Context mContext;
    public boolean guide;
    private boolean guide_first;
    /**
     * taskViews, taskSmallViews and taskList are parallel: index i in each refers to the same
     * task, so deleteCurrentTask and addTask change all three at the same position.
     */
    private ArrayList<TaskView> taskViews = new ArrayList<>();
    private ArrayList<HFImageView> taskSmallViews = new ArrayList<>();
    /**
     * taskIndex is the current task, while taskIndexLast holds the previous one so moveTask's
     * animation-end listeners can shrink and lower the icon being left.
     */
    private int taskIndex;
    private int taskIndexLast;
    /**
     * True while the big container's slide animation runs; onScroll ignores swipes until it
     * clears, so one swipe moves exactly one task.
     */
    private boolean moving;
    private WaterView waterTop;
    private WaterView waterBottom;
    private HFViewGroup taskBigContainer;
    private int taskBigContainerWidth;
    private HFViewGroup taskSmallContainer;
    private int taskSmallContainerWidth;
    /**
     * Small-strip icon last raised by a drag; -1 means none, and moveTask rejects -1, so a
     * touch-up without a valid drag does not move.
     */
    private int lastPanSmallIconIndex = -1;
    private GestureDetector gestureDetectorBig;

    private Point smallIconSize;
    private Point bigIconSize;
    private int bigIconSpace;
    private int smallIconSpace;
    private HFViewGroup bg;

    /**
     * Full-screen clickable view added last in the constructor, so it sits above everything and
     * swallows touches while it is visible.
     */
    private HFView mask;
    private TipMaskView firstTaskTip;

    // 任务数据只允许删除和添加，不能替换掉tasklist
    private ArrayList<Routine> taskList;

    /**
     * INVISIBLE rather than GONE keeps the mask laid out at full size, so showing it again needs
     * no relayout.
     */
    public void setMaskVisible(boolean visible) {
        mask.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Message 200 hides the mask and opens whatever task taskIndex points at.
     */
    public void continueTask() {
        guide = true; // 小结里选"我要测完": 引导继续, 打开当前任务
        handler.sendEmptyMessage(200);
    }

    /**
     * In guide mode this moves to the next task if there is one and its id is at most 293, then
     * opens it after 400 ms, the length of the non-instant moveTask animation; otherwise it ends
     * the guide with the summary. Outside guide mode it does nothing.
     */
    public void onCancelTask() {
        Log.d("TAG","onCancelTask-------第一次进来的上面------taskIndex："+taskIndex+"------taskList.size():"+taskList.size());
        if (guide) { // 第一次游历引导
            Log.d("TAG","是第一次进来吗----");
            if(taskIndex<taskList.size()-1&&taskList.get(taskIndex+1).getId() <= 293){
                moveTask(taskIndex + 1, false);
                setMaskVisible(true);
                handler.sendEmptyMessageDelayed(200, 400);
                Log.d("TAG","onCancelTask---------293293----");
            }else{
                Log.d("TAG","onCancelTask---------startSummary----");
                startSummary(); // 引导中关掉最后一个资料任务: 出测评小结
            }
        }
    }

    /**
     * A task that is not current is first switched to instantly. indexOf gives -1 for an unknown
     * task, which moveTask rejects, so the current task is the one closed. Message 1 starts the
     * close chain. The return value is a fixed 1350 ms plus the delay, which is 0 here.
     */
    public long closeTask(Routine task) {
        long delay = 0;
        if (task != taskList.get(taskIndex)) { // 如果不是当前任务，先切换到该任务
            int newIndex = taskList.indexOf(task);
            moveTask(newIndex, true);
        }
        setMaskVisible(true);
        handler.sendEmptyMessageDelayed(1, delay);
        return 1350 + delay;
    }

    public TaskListView(Context context) {
        super(context);
        hfSetSize(1.0, 1.0);
        setClipChildren(false);
        mContext = context;
        // 获取对应的数组对象
        taskList = TaskManager.instance.tasklist;
        Log.d("TAG","任务的长度："+taskList.size()+"----任务的内容："+taskList);

        // 初始化大小
        bigIconSize = new Point(UITools.getWidthPercent(0.7), UITools.getWidthPercent(0.7));
        // The bitmap is decoded only for its aspect ratio, so the small icon's height scales with
        // its width: a 100×120 image at w = 132 gives h = 158.
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), R.mipmap.task_icon_286);
        // Small icon width comes from a fixed fraction of the screen width.
        int w = UITools.getWidthPercent(0.1222200021147728);
        int h = (int) (bm.getHeight() * ((float) w / bm.getWidth()));
        smallIconSize = new Point(w, h);

        // 初始化间距
        bigIconSpace = (int) (bigIconSize.x / 2 + bigIconSize.x / 4 + bigIconSize.x * 0.1f);
        // Fits seven icons with eight equal gaps across the screen; one slot is an icon plus one
        // gap. On 1080 px with w = 132, the gap is (1080 − 924) / 8 = 19 and the slot is 151.
        smallIconSpace = smallIconSize.x + (UITools.screenWidth - smallIconSize.x * 7) / 8;

        bg = hfAddView(new HFViewGroup(context))
                .hfSetSize(1.0, 0.65).hfSetBottom(1.0);
        bg.setBackgroundResource(R.mipmap.bg_pink);


        waterTop = bg.hfAddView(new WaterView(context));
        waterBottom = bg.hfAddView(new WaterView(context));
        // The bottom wave sits against bg's lower edge and is mirrored vertically so it faces the
        // top one.
        waterBottom.hfSetY(bg.getHeight() - waterBottom.getHeight());
        waterBottom.setScaleY(-1);

        // The container gets one spacing of width per task, which addTask and deleteCurrentTask
        // later grow or shrink by one spacing at a time.
        taskBigContainer = hfAddView(new HFViewGroup(context))
                .hfSetSize(bigIconSpace * taskList.size(), (int) (bigIconSize.y * 1.2))
                .hfSetY(0.45);
        taskBigContainer.setClipChildren(false);
        taskBigContainerWidth = taskBigContainer.getWidth();
        print(taskBigContainerWidth);

        initTaskBigIcon();

        taskSmallContainer = hfAddView(new HFViewGroup(context))
                .hfSetSize(smallIconSpace * taskList.size(), smallIconSize.y)
                .hfSetBottom(1.0);
        taskSmallContainer.setClipChildren(false);
        taskSmallContainerWidth = taskSmallContainer.getWidth();

        initTaskSmallIcon();
        gestureDetectorBig = new GestureDetector(getContext(), new BigOnGesture());
        bg.setOnTouchListener(this);
        bg.setFocusable(true);
        bg.setClickable(true);
        taskSmallContainer.setOnTouchListener(this);

        // Finds the first task of type 0. If there is none, index ends on the last task. If it is
        // 0, moveTask returns early because taskIndex is already 0; an empty list leaves it at 0
        // as well.
        int index=0;
        for (int i = 0; i < taskList.size(); i++) {
            index=i;
            if (taskList.get(i).type == 0) { // 第一个任务
                break; // 退出当前循环
            }
        }
        moveTask(index, true);
        
        Log.d("TAG","开始："+ Prefs.getBoolean("guide"));

        // For a returning user, every unread Rem is marked read. If any was unread, input is
        // blocked and message 1000 opens the first type 1 task 300 ms later and releases input.
        if (Prefs.getBoolean("guide")) {// 你不是第一次来
            ArrayList<Rem> list = TaskManager.instance.remList;
            boolean flag=false;
            for (Rem rem : list) {
                if (!rem.isRead()) {
                    rem.setRead(true);
                    flag =true;
                }
            }
            if(flag){
                EventTools.pushDisableAnyEvent();
                handler.sendEmptyMessageDelayed(1000, 300);
            }
        } else {
            // 第一次启动，引导玩家
            HFViewGroup view = hfAddView(new HFViewGroup(getContext())).hfSetSize(1.0, 1.0);
            view.setClickable(true);
            view.setClipChildren(false);
            view.hfSetBackgroundColor(Color.argb(200, 0, 0, 0));



            final HFImageView redaygo=HFImageView.hfCreate(getContext(),R.mipmap.bg_redaygo);
            // The banner is scaled to the overlay width and starts invisible; its alpha animation
            // starts with the sound 600 ms later.
            view.hfAddView(redaygo).hfScaleSize((float) view.getWidth() / redaygo.getWidth()).setVisibility(View.INVISIBLE);
            final HFImageView plane = view.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_plane)).hfSetRight(0).hfSetCenterY(0.093);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MediaTools.play(R.raw.ready);
                    redaygo.startAnimation(AnimationTools.alphaAnimation(0,4,1000));
                    plane.startAnimation(AnimationTools.translateAnimation(0, getWidth()+plane.getWidth(), 0, 0, 1000));
                }
            },600);



            view.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_txt)).hfSetCenter(0.5, 0.264);
            TaskView tv=taskViews.get(0);

            // Centre of the first big task image in this view's coordinates: the TaskView's left
            // plus the image's centre x, and the big container's top plus the image's centre y.
            Point pt = new Point(tv.getLeft() + tv.image.hfGetCenterX(),
                    taskBigContainer.getTop() + tv.image.hfGetCenterY());
            Log.d("TAG","点击按钮的监听---------------");
            // A button the size of a big icon covers the first task. Its OnBtnStartClick opens the
            // task and removes this whole overlay.
            HFImageButton btn = view.hfAddView(HFImageButton.hfCreate(getContext(), R.mipmap.task_icon_start_big, 286,
                    new OnBtnStartClick())).hfSetSize(bigIconSize.x, bigIconSize.x);
            btn.hfSetCenter(pt.x,pt.y);
            // The ripple is centred on the button and brought behind it by btn.bringToFront.
            RipplesAnimationView animationView=view.hfAddView(new RipplesAnimationView(getContext()));
            animationView.hfSetSize(bigIconSize.x, bigIconSize.x);
            animationView.hfSetCenter(btn.hfGetCenterX(),btn.hfGetCenterY());
            animationView.startAnim(-1);
            btn.bringToFront();
            // guide chains tasks after each close, and guide_first makes the first completion show
            // the first-task tip instead of the normal follow-up.
            guide = true;
            guide_first = true;
        }
        // 这是一个蒙板View用于在做任务的时候防止误操作
        mask = hfAddView(new HFView(getContext()))
                .hfSetSize(1.0, 1.0);
        mask.setClickable(true);
        setMaskVisible(false);
        // Pushes the initial current task's score now, since moveTask only does so when the index
        // actually changes.
        setPregnancyIndexAddValue();
    }

    /**
     * Sends the current task's score to TaskManager. The bound check matters because taskIndex can
     * equal the list size once the list is emptied.
     */
    private void setPregnancyIndexAddValue() {
        if (taskIndex < taskList.size()) {
            float value = Utils.parseFloat(taskList.get(taskIndex).getScore());
            TaskManager.instance.setPregnancyIndexAddValue(value);
        }
    }

    /**
     * Finds the first task with this id. If it is not current, the mask goes up and the task
     * slides in over 400 ms before message 300 opens it; if it is already current, it opens after
     * 10 ms. An unknown id does nothing.
     */
    public void openTask(int id) {
        int index = -1;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getId() == id) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            int delay = 10;
            if (index != taskIndex) {
                delay = 400;
                setMaskVisible(true);
                moveTask(index, false);
            }
            handler.sendEmptyMessageDelayed(300, delay);
        }
    }

    /**
     * Same flow as openTask(int), matched on the first task of the given type; the constructor
     * uses it with type 1 for unread Rems.
     */
    public void openTaskType(int type) {
        int index = -1;
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).type == type) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            int delay = 10;
            if (index != taskIndex) {
                delay = 400;
                setMaskVisible(true);
                moveTask(index, false);
            }
            handler.sendEmptyMessageDelayed(300, delay);
        }
    }

    /**
     * Dispatches on the current task's type: 1 shows RemMaskView, 2 to 4 start NewsListActivity
     * with the title, and 0 goes through TaskManager. The sound plays first, so other types, such
     * as the -1 placeholder, only play it.
     */
    public void openTask() {

        if (taskIndex >= taskList.size())
            return;
        MediaTools.play(R.raw.popuo);
        Routine task = taskList.get(taskIndex);
        if (task.type == 1) {
            // rem
            HFActivity.topActivity.addMaskViewCenter(new RemMaskView(getContext())).show();
        } else if (task.type >= 2 && task.type <= 4) {
            // news
            Intent intent = new Intent(HFActivity.topActivity, NewsListActivity.class);
            intent.putExtra("title", task.getTitle());
            HFActivity.topActivity.startActivity(intent);
        } else if (task.type == 0) {
            // Reset before each open so a late message 100 can tell whether onOpenTaskCompleted
            // has already arrived.
            openTaskCompleted = false;
            Log.d("TAG","选中了其中一个任务---");
            TaskManager.instance.openTask(taskList.get(taskIndex));
            setMaskVisible(true);
            // The progress indicator appears only if opening takes longer than 100 ms.
            handler.sendEmptyMessageDelayed(100, 100);
        }
    }

    private boolean openTaskCompleted;

    /**
     * Marks the open as finished, so a pending message 100 will not show progress, hides any
     * progress already shown, and lifts the mask.
     */
    public void onOpenTaskCompleted() {
        openTaskCompleted = true;
        TaskView tv = taskViews.get(taskIndex);
        tv.setProgressVisible(false);
        setMaskVisible(false);
    }

    /**
     * Runs every delayed step on the main thread, keyed by what: 1 to 4 are the close animation
     * chain, 5 to 7 follow-ups after a deletion, 100 shows progress, 200 and 300 open the current
     * task, 400 hides the mask, and 1000 opens the first Rem task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                playCloseTaskAnimSetp1();
            } else if (msg.what == 2) {
                playCloseTaskAnimSetp2((HFImageView) msg.obj);
            } else if (msg.what == 3) {
                // arg1 counts stars from 0 upward; message 3 from step 2 carries arg1 0. Six stars
                // are launched 70 ms apart, then the task is deleted after 1000 ms so the last
                // star can land.
                if (msg.arg1 < 6) {
                    playCloseTaskAnimSetp3(msg.arg1);
                    handler.sendMessageDelayed(
                            handler.obtainMessage(3, msg.arg1 + 1, 0), 70);
                } else {
                    handler.sendEmptyMessageDelayed(4, 1000);
                }
            } else if (msg.what == 4) {
                deleteCurrentTask();
            } else if (msg.what == 5) {

                Log.d("TAG","taskIndex:"+taskIndex+"-------taskList.size():"+taskList.size()+"查看id："+(taskIndex < taskList.size() ? taskList.get(taskIndex).getId() : -1)+"----guide:"+guide);
                setMaskVisible(false);
                boolean mbr = (Boolean) msg.obj;
                // In guide mode, current id 299 or the pair found by first() starts ReportLoading;
                // any other current task is opened next. taskIndex < size guards the lookups after
                // the list empties.
                if (guide&&Main_Home.instance.eggStateChanged==false&&taskIndex < taskList.size()) {
                    if (taskList.get(taskIndex).getId()==299||first()) {// 这里是当完成任务更新任务内容的时候处理or第一次进来也会触发
                        Log.d("TAG","准备出报告----第一次的报告-----");
                        HFActivity.topActivity.startActivity(new Intent(HFActivity.topActivity, ReportLoading.class));
                    } else {
                        Log.d("TAG","继续打开任务----");
                        openTask();
                    }
                } else {
                    // Outside guide mode, a report starts when two tasks remain, three remain and
                    // one has id 298, or four remain with ids 298 and 297. The sizes differ, so at
                    // most one of these fires.
                    if(taskList.size()==2){
                        Log.d("TAG","不是第一次进来---准备除暴奥-----");
                        HFActivity.topActivity.startActivity(new Intent(HFActivity.topActivity, ReportLoading.class));
                    }
                    if(taskList.size()==3&&get_298()){
                        Log.d("TAG","不是第一次进来---准备除暴奥--get_298---");
                        HFActivity.topActivity.startActivity(new Intent(HFActivity.topActivity, ReportLoading.class));
                    }
                    if(taskList.size()==4&&get_298()&&get_297()){
                        Log.d("TAG","不是第一次进来---准备除暴奥--get_298---");
                        HFActivity.topActivity.startActivity(new Intent(HFActivity.topActivity, ReportLoading.class));
                    }
                    Log.d("TAG","是不是第一次进来-----");
                }
            } else if (msg.what == 6) {
                setMaskVisible(false);
                showFirstTaskCompleted();
            } else if (msg.what == 7) { // 关闭第一个游历的提示，进行第二个游历的引导
                setMaskVisible(false);
                if (guide){
                    openTask();
                }
            } else if (msg.what == 100) {
                if (!openTaskCompleted)
                    taskViews.get(taskIndex).setProgressVisible(true);
            } else if (msg.what == 200) {
                setMaskVisible(false);
                openTask();
            } else if (msg.what == 300) {
                setMaskVisible(false);
                openTask();
            } else if (msg.what == 400) {
                setMaskVisible(false);
            } else if (msg.what == 1000) {
                openTaskType(1);
                EventTools.releaseDisableAnyEvent();
            }
        }
    };

    /**
     * Looks for id 298 among at most the first four tasks.
     */
    private boolean get_298(){
        boolean yes=false;
        for (int i=0;i<4&&i<taskList.size();i++) {

            if(taskList.get(i).getId()==298){
                yes=true;break;
            }
        }
        return yes;
    }

    /**
     * Looks for id 297 among at most the first five tasks.
     */
    private boolean get_297(){
        boolean yes=false;
        for (int i=0;i<5&&i<taskList.size();i++) {
            if(taskList.get(i).getId()==297){
                yes=true;break;
            }
        }
        return yes;
    }

    /**
     * True when the current task has id 297 and the next one id 299. Callers must ensure taskIndex
     * is within the list.
     */
    private boolean first(){
        if(taskList.get(taskIndex).getId()==297&&taskIndex+1<taskList.size()&&taskList.get(taskIndex+1).getId()==299){
            return true;
        }else {
            return false;
        }

    }


    /**
     * Task i sits at the centred offset plus i spacings, so shifting the container left by i
     * spacings centres it. Every icon except the first starts at half scale.
     */
    private void initTaskBigIcon() {
        for (int i = 0; i < taskList.size(); i++) {
            TaskView v = new TaskView(getContext());
            v.hfSetSize(bigIconSize.x, (int) (bigIconSize.x * 1.2));
            v.hfSetX((UITools.screenWidth - bigIconSize.x) / 2 + bigIconSpace * i);
            taskBigContainer.addView(v);
            if (i > 0) {
                v.setScaleX(0.5f);
                v.setScaleY(0.5f);
            }
            v.init(i, taskList.get(i));
            taskViews.add(v);
        }
    }

    /**
     * Slot i's left is one gap plus i slots (19, 170, 321… with the sample sizes). The first icon
     * starts raised and the rest lowered, matching the initial taskIndex of 0.
     */
    private void initTaskSmallIcon() {
        for (int i = 0; i < taskList.size(); i++) {
            HFImageView v = taskSmallContainer.hfAddView(new HFImageView(getContext()));
            v.setBackgroundResource(TaskManager.instance.getTaskIcon(taskList.get(i)));
            v.hfSetSize(smallIconSize.x, smallIconSize.y);
            v.hfSetPosition(smallIconSpace - smallIconSize.x + smallIconSpace * i,
                    (int) (v.getHeight() * 0.1));
            if (i > 0)
                v.hfSetY(0.8);
            taskSmallViews.add(v);
        }
    }

    /**
     * Rejects an out-of-range index, -1 included, or the current one. now gives a 1 ms duration,
     * which is effectively a jump, and skips the water animation.
     */
    private void moveTask(int newIndex, boolean now) {
        int duration = now ? 1 : 400;
        if (newIndex < 0 || newIndex >= taskViews.size() || newIndex == taskIndex)
            return;
        moving = true;
        taskIndexLast = taskIndex;
        taskIndex = newIndex;
        setPregnancyIndexAddValue();
        // 移动大的任务图标
        int offset = taskViews.get(taskIndex).getLeft() - taskViews.get(taskIndexLast).getLeft();
        int dstX = taskBigContainer.getLeft() - offset;
        taskBigContainer.setLeft(dstX);
        TranslateAnimation moveBig = new TranslateAnimation(offset, 0, 0, 0);
        moveBig.setDuration(duration);
        moveBig.setInterpolator(new LinearInterpolator());
        moveBig.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the slide ends, swipes are accepted again and the strip lowers the old
                // small icon and raises the new one.
                moving = false;
                springPositionYTo(taskSmallViews.get(taskIndexLast), 0.8f, 200);
                springPositionYTo(taskSmallViews.get(taskIndex), 0.1f, 200);
            }
        });
        taskBigContainer.startAnimation(moveBig);

        // 移动任务大图标的缩放
        ScaleAnimation scale1 = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale1.setDuration(duration);
        scale1.setFillEnabled(true);
        scale1.setInterpolator(new LinearInterpolator());
        scale1.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                taskViews.get(taskIndexLast).setScaleX(0.5f);
                taskViews.get(taskIndexLast).setScaleY(0.5f);
            }
        });
        taskViews.get(taskIndexLast).startAnimation(scale1);

        // The new icon's property is 0.5, so animating 1→2 takes it visibly from 0.5 to 1 before
        // the listener sets the property to 1.
        ScaleAnimation scale2 = new ScaleAnimation(1f, 2f, 1f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale2.setDuration(duration);
        scale2.setFillEnabled(true);
        scale2.setInterpolator(new LinearInterpolator());
        scale2.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                taskViews.get(taskIndex).setScaleX(1f);
                taskViews.get(taskIndex).setScaleY(1f);
            }
        });
        taskViews.get(taskIndex).startAnimation(scale2);

        // 移动小的任务容器：taskSmallContainer
        int smallContentDstX = UITools.screenWidth / 2 - (taskSmallViews.get(taskIndex).getLeft() +
                smallIconSize.x / 2);
        smallContentDstX = smallContentDstX > 0 ? 0
                : smallContentDstX < UITools.screenWidth - taskSmallContainerWidth ? UITools.screenWidth
                        - taskSmallContainerWidth : smallContentDstX;
        // The translate is relative to the current left, and the real left is set only when it
        // ends.
        offset = smallContentDstX - taskSmallContainer.getLeft();
        final int smallContentDstXFinal = smallContentDstX;
        TranslateAnimation smallCMove = new TranslateAnimation(0, offset, 0, 0);
        smallCMove.setDuration(duration);
        smallCMove.setFillEnabled(true);
        smallCMove.setInterpolator(new LinearInterpolator());
        smallCMove.setAnimationListener(new AnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                taskSmallContainer.setLeft(smallContentDstXFinal);
            }
        });
        taskSmallContainer.startAnimation(smallCMove);

        // The wave runs forward when moving to a higher index and backward otherwise.
        if (!now)
            waterBottom.moveAnimation(600, taskIndex > taskIndexLast ? 1 : -1);
    }

    /**
     * On the small strip, down and move raise icons under the finger; up commits the last raised
     * icon and drops the others 300 ms later. Other touches go to the gesture detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true; // 继续传递消息
        if (v == taskSmallContainer) {
            if (event.getAction() == MotionEvent.ACTION_MOVE ||
                    event.getAction() == MotionEvent.ACTION_DOWN)
                onSmallContentPan((int) event.getX());
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                moveTask(lastPanSmallIconIndex, false);
                lastPanSmallIconIndex = -1;
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSmallContentPanCancelDelayRun();
                    }
                }, 300);
            }
        } else {
            result = gestureDetectorBig.onTouchEvent(event);
        }
        return result;
    }

    /**
     * Swipe and tap handling for the big row.
     */
    class BigOnGesture extends OnGestureAdapter {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is positive when the finger moves left, which selects the next task.
            // moveTask itself rejects running past either end.
            if (Math.abs(distanceX) > 10 && !moving)
                moveTask(distanceX > 0 ? taskIndex + 1 : taskIndex - 1, false);
            return false;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // taskViews can be empty when the constructor started with no tasks.
            if (taskViews.size() == 0)
                return false;
            TaskView tv = taskViews.get(taskIndex);
            // Only a tap inside the current task's image opens it; taps elsewhere are consumed but
            // ignored.
            if (UITools.isInRangeOfView(tv.getImage(), e.getRawX(), e.getRawY()))
                openTask();
            return true;
        }
    }

    /**
     * Maps x in strip coordinates to a slot: (x − gap) / slot. With x = 400, gap 19 and slot 151,
     * that is 381 / 151 = 2. Truncation toward zero also maps slightly left of the first gap to 0.
     * Repeating the same slot does nothing.
     */
    private void onSmallContentPan(int x) {
        int index = (x - (smallIconSpace - smallIconSize.x)) / smallIconSpace;
        if (index < 0 || index >= taskSmallViews.size()
                || (lastPanSmallIconIndex >= 0 && lastPanSmallIconIndex == index))
            return;
        lastPanSmallIconIndex = index;
        springPositionYTo(taskSmallViews.get(index), 0.1f, 0);
        // Neighbours up to six away step down by distance: distance i goes to i/6 × 0.7 + 0.1, so
        // distance 3 gives 0.45 and distance 6 reaches 0.8, the resting low position.
        for (int i = 1; i <= 6; i++) {
            int ni = index - i;
            if (ni >= 0)
                springPositionYTo(taskSmallViews.get(ni), i / 6f * 0.7f + 0.1f, 0);
            ni = index + i;
            if (ni < taskSmallViews.size())
                springPositionYTo(taskSmallViews.get(ni), i / 6f * 0.7f + 0.1f, 0);
        }
    }

    /**
     * Lowers every small icon except the current one to its resting position.
     */
    private void onSmallContentPanCancelDelayRun() {
        for (int i = 0; i < taskSmallViews.size(); i++) {
            if (i != taskIndex) {
                springPositionYTo(taskSmallViews.get(i), 0.8f, 0);
            }
        }
    }

    /**
     * The tag keeps the offset this view was last animated to, and fill-after holds it there while
     * the layout top never changes. Each new animation starts from that offset, so springs chain
     * without jumps. With height 158, top 16 and toY 0.8, the target is 126 and the offset 110.
     */
    private void springPositionYTo(ImageView view, float toY, int delay) {
        int i = view.getTag() == null ? 0 : (Integer) view.getTag();
        int to = (int) (view.getHeight() * toY);
        view.setTag(to - view.getTop());
        TranslateAnimation anim = new TranslateAnimation(0, 0, i, to - view.getTop());
        anim.setDuration(300);
        anim.setStartOffset(delay);
        anim.setFillEnabled(true);
        anim.setFillAfter(true);
        anim.setInterpolator(new OvershootInterpolator(2));
        view.startAnimation(anim);
    }

    /**
     * A light image 1.15 times the current task image fades in over it for 200 ms; step 2 follows
     * once that fade ends, receiving the light through msg.obj.
     */
    private void playCloseTaskAnimSetp1() {
        TaskView tv = taskViews.get(taskIndex);
        HFImageView light = hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_brightlight));
        light.hfCopySizeFrom(tv.image).hfScaleSize(1.15);
        light.hfSetCenterX(0.5).hfSetCenterY(tv.image.hfGetCenterY() + taskBigContainer.getTop());
        light.startAnimation(AnimationTools.alphaAnimation(0, 1, 200));
        tv.image.setVisibility(VISIBLE);
        tv.title.clearAnimation();
        handler.sendMessageDelayed(handler.obtainMessage(2, light),
                light.getAnimation().getDuration());
    }

    /**
     * Hides the task image, shrinks and fades the light over 300 ms and fades the title, keeping
     * it hidden. Stars start halfway, after 150 ms.
     */
    private void playCloseTaskAnimSetp2(HFImageView light) {

        TaskView tv = taskViews.get(taskIndex);
        tv.image.setVisibility(INVISIBLE);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(AnimationTools.alphaAnimation(1, 0, 0));
        set.addAnimation(AnimationTools.scaleAnimation(1, 0, 1, 0, 0));
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(300);
        light.startAnimation(set);
        tv.title.startAnimation(AnimationTools.alphaAnimation(1, 0, set.getDuration()));
        tv.title.getAnimation().setFillAfter(true);
        light.hfRemoveFromSuperView();

        handler.sendMessageDelayed(handler.obtainMessage(3), set.getDuration() / 2);

        MediaTools.play(R.raw.star);
    }

    /**
     * Each later star is smaller: scale 1 − index/7 runs from 1 for the first to about 0.29 for
     * the sixth.
     */
    private void playCloseTaskAnimSetp3(int index) {
        TaskView tv = taskViews.get(taskIndex);
        StarItem star = hfAddView(new StarItem(getContext()));
        star.setImageResource(R.mipmap.pic_brighstar);
        // A manual measure and bounds give the star a size before any layout pass has happened.
        star.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        star.setRight(star.getMeasuredWidth());
        star.setBottom(star.getMeasuredHeight());
        float scale = 1 - index / 7f;
        star.setScaleX(scale);
        star.setScaleY(scale);

        PointF start = new PointF();
        PointF center = new PointF();
        PointF end = new PointF();

        // 起点、控制点、终点均为相对于本视图宽高的比例坐标
        Point pt = tv.image.hfGetScreenPosition();
        start.x = (float) (pt.x + tv.image.getWidth() / 2) / getWidth();
        start.y = (float) (pt.y + tv.image.getHeight() / 2) / getHeight();
        center.x = start.x * 2.5f;
        center.y = start.y * 1.3f;
        HFView endView;
        // The curve ends near the right end of whichever green bar is on screen, inset by half the
        // bar's height.
        if (Main_Home.instance.pregnancyTestView.getVisibility() == View.VISIBLE) {
            endView = Main_Home.instance.pregnancyTestView.bar.green;
        } else {
            endView = Main_Home.instance.eggView.bar.green;
        }
        pt = endView.hfGetScreenPosition();
        end.x = (float) (pt.x + endView.getWidth() - endView.getHeight() / 2) / getWidth();
        end.y = (float) (pt.y + endView.getHeight() / 2) / getHeight();

        Path path = new Path();
        path.moveTo(start.x, start.y);
        path.quadTo(center.x, center.y, end.x, end.y);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        star.startMove(pathMeasure);
    }

    /**
     * Star sprite that follows a quadratic path whose coordinates are fractions of this view's
     * size.
     */
    private class StarItem extends HFImageView implements ValueAnimator.AnimatorUpdateListener {
        float[] mCurrentPosition = new float[2];
        PathMeasure pathMeasure;

        public StarItem(Context context) {
            super(context);
        }

        /**
         * Walks the path's full length over 1000 ms at constant speed.
         */
        private void startMove(PathMeasure pathMeasure) {
            this.pathMeasure = pathMeasure;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, pathMeasure.getLength());
            valueAnimator.setDuration(1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(this);
            valueAnimator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (Float) animation.getAnimatedValue();
            pathMeasure.getPosTan(value, mCurrentPosition, null);
            hfSetCenter(mCurrentPosition[0], mCurrentPosition[1]);
            if (value == pathMeasure.getLength()) {
                hfRemoveFromSuperView();
            }
        }
    }

    /**
     * last is computed before removal: true when the task is final or the next one's id is above
     * 293. The || short-circuit avoids reading past the end.
     */
    private void deleteCurrentTask() {
        Routine completedTask = taskList.get(taskIndex);
        Log.d("TAG","删除后："+taskIndex);
        boolean last = taskIndex == taskList.size() - 1||taskList.get(taskIndex + 1).getId() > 293; // 最后一个任务
        if (taskIndex < taskList.size() - 1) {
            Log.d("TAG","删除后获取id："+taskList.get(taskIndex + 1).getId());
        }
        // 删除任务视图
        TaskView tv = taskViews.get(taskIndex);
        tv.hfRemoveFromSuperView();
        taskList.remove(taskIndex);
        taskViews.remove(taskIndex);
        taskSmallViews.get(taskIndex).hfRemoveFromSuperView();
        taskSmallViews.remove(taskIndex);
        // The all-done tip appears only outside guide mode and only when TaskManager reports no
        // real tasks left.
        if(!guide &&TaskManager.instance.getRealTaskCount() == 0) {
            Log.d("TAG","没有了任务----真的没有了");
            showAllTaskCompleted();

        }
        Log.d("TAG","taskList.size()-----之前---");
        if (taskList.size() != 0) {
            // Each following icon moves left by one slot in layout, then animates from +slot back
            // to 0, so it looks like it slides into the gap.
            for (int i = taskIndex; i < taskViews.size(); i++) {
                tv = taskViews.get(i);
                tv.hfSetX(tv.getLeft() - bigIconSpace);
                HFImageView sView = taskSmallViews.get(i);
                sView.hfSetX(sView.getLeft() - smallIconSpace);
                sView.startAnimation(
                        AnimationTools.translateAnimation(smallIconSpace, 0.0, 0.0, 0.0, 200));
                // The icon now at taskIndex had half scale as an inactive neighbour; it is reset
                // to 1 and animated up from 0.5, and its small icon is raised.
                if (i == taskIndex) {
                    tv.setScaleX(1);
                    tv.setScaleY(1);
                    AnimationSet set = new AnimationSet(true);
                    set.addAnimation(AnimationTools.scaleAnimation(0.5, 1.0, 0.5, 1.0, 0));
                    set.addAnimation(
                            AnimationTools.translateAnimation(bigIconSpace, 0.0, 0.0, 0.0, 0));
                    set.setInterpolator(new LinearInterpolator());
                    set.setDuration(300);
                    tv.startAnimation(set);
                    springPositionYTo(taskSmallViews.get(taskIndex), 0.1f, 200);
                } else {
                    tv.startAnimation(AnimationTools
                            .translateAnimation(bigIconSpace, 0.0, 0.0, 0.0, 300));
                }
            }
            taskBigContainer.hfSetWidth(taskBigContainer.getWidth() - bigIconSpace);
            taskBigContainerWidth = taskBigContainer.getWidth();

            taskSmallContainer.hfSetWidth(taskSmallContainer.getWidth() - smallIconSpace);
            taskSmallContainerWidth = taskSmallContainer.getWidth();

            // Removing the final task leaves taskIndex past the end. It steps back one, and the
            // container moves right by one spacing, animated from −spacing, to centre the new last
            // task.
            if (taskIndex >= taskViews.size()) {
                taskIndex--;
                taskBigContainer.hfSetX(taskBigContainer.getLeft() + bigIconSpace);
                taskBigContainer.startAnimation(
                        AnimationTools.translateAnimation(-bigIconSpace, 0.0, 0.0, 0.0, 300));
                tv = taskViews.get(taskIndex);
                tv.setScaleX(1);
                tv.setScaleY(1);
                tv.startAnimation(AnimationTools.scaleAnimation(0.5, 1.0, 0.5, 1.0, 0));
            }
            setPregnancyIndexAddValue();
            final boolean finalLast = last;
            Callback callback = new Callback() {

                @Override
                public void onCallback() {
                    // The first completion in guide mode shows the first-task tip via message 6.
                    // Later ones send message 5 carrying last.
                    if (guide_first) { // 属于第一次
                        guide_first = false;
                        handler.sendEmptyMessageDelayed(6, 300);
                    } else {
                        Log.d("TAG","在这里-------");
                        handler.sendMessageDelayed(handler.obtainMessage(5, finalLast), 300);
                    }
                }
            };
            // Completing id 288 or 297 first refetches the routine list, and the callback runs
            // after the response.
            if (completedTask.getId() == 288||completedTask.getId() == 297) {
                updateTaskList(callback);
            } else {
                callback.onCallback();
            }
            return;
        }
        Log.d("TAG","做完全部任务-----");
        // 最后一个任务做完了：
        Routine task = new Routine();
        task.setId(-1);
        task.type = -1;
        task.setTitle("暂无任务");
        TaskView v = new TaskView(getContext());
        v.hfSetSize(bigIconSize.x,
                (int) (bigIconSize.x * 1.2));
        v.hfSetX((UITools.screenWidth - bigIconSize.x) / 2);
        taskBigContainer.addView(v);
        v.init(0, task);
        taskViews.add(v);
        handler.sendMessageDelayed(handler.obtainMessage(5, last), 0);
    }

    /**
     * Ends guide mode before showing the summary, so later closes skip the guide follow-ups.
     */
    private void startSummary() {
        guide = false;
        HFActivity.topActivity.addMaskViewCenter(new TaskSummaryView(getContext())).show();
    }


    /**
     * The button closes the tip, masks input, and after 200 ms message 7 opens the current task if
     * guide mode is still on.
     */
    private void showFirstTaskCompleted() {
        firstTaskTip = HFActivity.topActivity.addMaskViewCenter(new TipMaskView(getContext()));
        HFViewGroup content = firstTaskTip.getContent();
        content.hfSetBorder(20, 0xFF8FD25E);
        content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_text)).hfSetCenter(0.5, 0.250);
        content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_chatline)).hfSetCenterY(0.531).hfSetRight(0.920);
        content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.pic_tipline)).hfSetCenterY(0.726).hfSetRight(1.000);
        HFButton button=firstTaskTip.setActionOK("继续测", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstTaskTip.close();
                firstTaskTip = null;
                setMaskVisible(true);
                handler.sendEmptyMessageDelayed(7, 200);// 去游历第二个小游戏
            }
        });
        button.setTextColor(0xFF8FD25E);
        // The outer radii pairs run top-left, top-right, bottom-right, bottom-left, so only the
        // bottom two corners are rounded to 19.
        ShapeDrawable sd=new ShapeDrawable(new RoundRectShape(new float[] { 0, 0, 0, 0, 19, 19, 19, 19}, new RectF(0, 0, 0, 0), null));
        sd.getPaint().setColor(0xFFFFFFFF);
        button.setBackgroundDrawable(sd);
        firstTaskTip.show();
    }

    /**
     * Shown once the real task count reaches zero outside guide mode; the button only closes it.
     */
    private void showAllTaskCompleted() {
        final TipMaskView tip = HFActivity.topActivity.addMaskViewCenter(new TipMaskView(getContext()));
        HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(getContext(), R.mipmap.tip_done)).hfSetCenter(0.5, 0.4);
        content.hfAddView(HFTextView.hfCreate(getContext(), "今天的事全部做完了", 13, 0xFF333333)).hfSetCenter(0.5, 0.736);
        content.hfAddView(HFTextView.hfCreate(getContext(), "娘娘记得明天再来哦", 12, 0xFF9A9A9B)).hfSetCenter(0.5, 0.795);
        tip.setActionOK("知道了", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip.close();
            }
        });
        tip.show();
    }

    /**
     * Fetches the routine list and keeps only tasks TaskManager does not already know by id,
     * appending those. The callback runs whether or not the request succeeded, so the close flow
     * always continues.
     */
    private void updateTaskList(final Callback callback) {
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("ref", "view");
        new HttpClient(HttpData.Patient + "routine", requestParams,
                RoutineResult.class, new IHttpResponse<RoutineResult>() {
                    @Override
                    public void onHttpResponse(RoutineResult result) {
                        if (result.isSuccess()) {
                            ArrayList<Routine> list = new ArrayList<>(
                                    result.routine_info);
                            for (Routine task : result.routine_info) {
                                if (TaskManager.instance.getTask(task.getId()) != null) {
                                    list.remove(task);
                                }
                            }
                            if (list.size() > 0) {
                                addTask(list);
                            }
                        }
                        callback.onCallback();
                    }
                }).showProgerss();
    }

    /**
     * Each task takes the next slot, computed from taskList.size() before the task is added, so
     * positions match initTaskBigIcon. It starts at half scale with its small icon lowered, and
     * both containers grow by one spacing.
     */
    private void addTask(ArrayList<Routine> list) {
        for (Routine task : list) {
            // 创建大icon
            TaskView v = new TaskView(getContext());
            v.hfSetSize(bigIconSize.x,
                    (int) (bigIconSize.x * 1.2));
            v.hfSetX((UITools.screenWidth - bigIconSize.x) / 2 + bigIconSpace * taskList.size());
            taskBigContainer.addView(v);
            v.init(0, task);
            v.setScaleX(0.5f);
            v.setScaleY(0.5f);
            taskViews.add(v);

            // 创建小icon
            HFImageView sv = taskSmallContainer.hfAddView(new HFImageView(getContext()));
            sv.setBackgroundResource(TaskManager.instance.getTaskIcon(task));
            sv.hfSetSize(smallIconSize.x, smallIconSize.y);
            sv.hfSetPosition(smallIconSpace - smallIconSize.x + smallIconSpace * taskList.size(),
                    (int) (sv.getHeight() * 0.1));
            taskSmallViews.add(sv);
            sv.hfSetY(0.8);

            taskList.add(task);
            taskBigContainer.hfSetWidth(taskBigContainer.getWidth() + bigIconSpace);
            taskBigContainerWidth = taskBigContainer.getWidth();
            taskSmallContainer.hfSetWidth(taskSmallContainer.getWidth() + smallIconSpace);
            taskSmallContainerWidth = taskSmallContainer.getWidth();
        }
    }

    /**
     * Handles the first-launch start button: it sends 999 to the top activity, stores the start
     * preference, opens the current task and removes the intro overlay, which is the button's
     * parent.
     */
    private class OnBtnStartClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            Log.d("TAG", "监听事件内----------------------");
            ((HFActivity)HFActivity.topActivity).handler.sendEmptyMessage(999);
            AppSettings.setPrefString(mContext, "start","start");
            openTask();
            ((HFImageButton)v).hfGetParent().hfRemoveFromSuperView();
        }
        
    }
}
