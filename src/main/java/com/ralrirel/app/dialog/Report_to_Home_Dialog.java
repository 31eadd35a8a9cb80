/*
 * Shows a borderless two-button dialog. Each button changes its look while pressed and reports a
 * click to a DialogClick callback. Both constructors remove the title bar, give the window a
 * transparent background and let an outside touch close the dialog. onCreate then finds the
 * buttons and attaches touch and click listeners. The first button calls dialogOk and the second
 * calls dialogCancel, so a DialogClick must be set, through the first constructor or
 * setDialogClick, before either button is clicked.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

public class Report_to_Home_Dialog extends NewBaseDialog {

    public Context context;
    public DialogClick dialogClick;
    public Window mWindow;
    private Button youButton,meiyouButton;
    private View view;

    public Report_to_Home_Dialog(Context context, DialogClick dialogClick, String title){
        super(context);
        this.context = context;
        this.dialogClick = dialogClick;
        mWindow = getWindow();
        // ColorDrawable(0) is fully transparent, so only the layout's own backgrounds show around
        // the content.
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.setCanceledOnTouchOutside(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.report_to_home_dialog);
    }

    /**
     * Unlike the first constructor, this one leaves dialogClick null, so setDialogClick has to
     * supply one before a button is pressed.
     */
    public Report_to_Home_Dialog(Context context, String messages) {
        super(context);
        this.context = context;
        mWindow = getWindow();
        mWindow.setBackgroundDrawable(new ColorDrawable(0));
        this.setCanceledOnTouchOutside(true);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow.setContentView(R.layout.report_to_home_dialog);
    }

    /**
     * The click listeners read this field on each click, so a later call applies to every click
     * after it.
     */
    public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView resolves its views against this content view, so the layout must be set before
        // initView runs.
        setContentView(R.layout.report_to_home_dialog);
        initView();
        initData();
    }

    private void initView(){
        youButton = (Button) findViewById(R.id.you);
        meiyouButton = (Button) findViewById(R.id.meiyou);
    }

    private void initData(){
        // On press the button switches to its selected background with green text; on release it
        // returns to its normal background with white text.
        youButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    youButton.setBackgroundResource(R.drawable.tground_select);
                    youButton.setTextColor(context.getResources().getColor(R.color.bggreen));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    youButton.setBackgroundResource(R.drawable.tground);
                    youButton.setTextColor(context.getResources().getColor(R.color.white));
                }
                // Returning false leaves the event unconsumed, so the button still processes it
                // and its click listener below fires.
                return false;
            }
        });

        meiyouButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gives the same press feedback as the first button, but with its own text colour
                // and resting background.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    meiyouButton.setBackgroundResource(R.drawable.tground_select);
                    meiyouButton.setTextColor(context.getResources().getColor(R.color.juhuang));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    meiyouButton.setBackgroundResource(R.drawable.juhuang_round);
                    meiyouButton.setTextColor(context.getResources().getColor(R.color.white));
                }
                return false;
            }
        });
        youButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialogClick.dialogOk();
            }
        });
        meiyouButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClick.dialogCancel();
            }
        });
    }
}
