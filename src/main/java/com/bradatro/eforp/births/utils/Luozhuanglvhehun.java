/*
 * Holds the sex enum that Luozhuangpaipandayun.paipan takes.
 */
package com.bradatro.eforp.births.utils;

public class Luozhuanglvhehun {

	public enum sex {
		man, woman
	}
}
