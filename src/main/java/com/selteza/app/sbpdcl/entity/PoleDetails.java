package com.selteza.app.sbpdcl.entity;

import java.util.ArrayList;

/**
 * The details of one pole, one PoleDetail for each line on it.
 */
public class PoleDetails extends ArrayList<PoleDetail> {

	/**
	 * ArrayList is Serializable. This class adds no fields of its own.
	 */
	private static final long serialVersionUID = 1L;
}
