/*
 * Declares an empty public class with no fields or methods.
 */
package com.draberen.flashim.main.tab;

public class TabPlaceholder{
}
