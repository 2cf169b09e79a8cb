/*
 * Serializable wrapper around a list of users that starts empty.
 */
package cn.syvotix.artchina.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserList implements Serializable {

	public List<User> users = new ArrayList<User>();
	
}
