/*
 * Declares a class with no fields, constructors or methods of its own.
 */
package cn.syvotix.artchina.data.event;

public class MessageEvent {
}
