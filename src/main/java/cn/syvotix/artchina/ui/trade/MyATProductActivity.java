/*
 * Declares an empty class with no members or behaviour.
 */
package cn.syvotix.artchina.ui.trade;

public class MyATProductActivity
{}
