/*
 * A serializable username and password pair with plain getters and setters; the fields are
 * protected so subclasses can reach them.
 */
package obdano.user;

import java.io.Serializable;

public class UserAccount implements Serializable {

	/**
	 * Fixed at 1 so serialized accounts stay readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1L;

	protected String username;
	protected String password;

	public UserAccount(String userName, String password) {
		this.username = userName;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
