/*
 * Tree node holding an int type, a name, a list of string values, a list of child nodes and a
 * parent link. addChild and setParent are separate, so linking a node in both directions takes two
 * calls. The getters return the live lists, not copies.
 */
package com.soltato.jcaos.x509;

import java.util.ArrayList;

public class NameTreeNode {
	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	int type;
	String name;

	public void setParent(NameTreeNode parent) {
		this.parent = parent;
	}

	public void addChild(NameTreeNode child) {
		children.add(child);
	}

	public void addValue(String value) {
		values.add(value);
	}

	NameTreeNode parent;
	ArrayList	 values;
	ArrayList	 children;

	public NameTreeNode(int type, String name) {
		this.type	   = type;
		this.name	   = name;
		this.values	   = new ArrayList();
		this.children  = new ArrayList();
	}

	public ArrayList getValues() {
		return values;
	}

	public NameTreeNode getParent() {
		return parent;
	}

	public ArrayList getChildren() {
		return children;
	}

}
