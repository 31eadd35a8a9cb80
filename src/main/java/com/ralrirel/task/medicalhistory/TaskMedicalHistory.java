package com.ralrirel.task.medicalhistory;

import com.ralrirel.app.net.bean.Routine;
import com.ralrirel.task.Task291;
import com.ralrirel.task.TaskManager;

/**
 * 病史 id: 288 设置病史(疾病), 292 做过手术么(手术)
 * 与 Task291 同一面板: ✗ → 没有; ✓ → 多选 choice 中的项目, 提交
 */
public class TaskMedicalHistory extends Task291 {
	private Routine task;

	public TaskMedicalHistory(Routine task) {
		super(task);
		this.task = task;
	}

	@Override
	protected int getPicture() {
		return TaskManager.instance.getTaskIconBig(task);
	}

	@Override
	protected String getChoiceTitle() {
		return task.getId() == 292 ? "选择你做过的手术" : "选择你得过的疾病";
	}
}
