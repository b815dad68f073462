/*
 * A plain Serializable link entry with public fields that callers set directly; there are no
 * methods.
 */
package com.sydafen.model;

import java.io.Serializable;

// type 0: a single link (link1); type 1: a prelim paper with its question paper (link1) and solution (link2)
public class UsefulLink implements Serializable {
	public String link_name, link1, link2;
	public boolean islink1PDF, islink2PDF;
	public int prelim_no, type;
}
