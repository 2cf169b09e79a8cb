/*
 * A generic holder that wraps a single list of T in mList.
 */
package cn.syvotix.artchina.data.model;

import java.util.List;

public class ListWrapper<T> {
    public List<T> mList;
}
