/*
 * Carries a stage's id and name as two strings, set and read through accessors with no checks.
 */
package com.selteza.app.sbpdcl.entity;

/**
 * A work stage: its id and name.
 */
public class Stage {

	private String stageId;
	private String stageNmae;

	public String getStageId() {
		return stageId;
	}

	public void setStageId(String stageId) {
		this.stageId = stageId;
	}

	public String getStageNmae() {
		return stageNmae;
	}

	public void setStageNmae(String stageNmae) {
		this.stageNmae = stageNmae;
	}
}
