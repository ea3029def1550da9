/*
 * Abstract base that adds nothing to ISearch, so subclasses implement all of it.
 */
package com.netease.nim.uikit.business.contact.core.model;

public abstract class AbsSearchContact implements ISearch {
}
