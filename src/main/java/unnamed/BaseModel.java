package unnamed;

import java.io.Serializable;

/**
 * Base of every model the server's JSON is read into: the id and name most answers carry.
 * Serializable, so a model can travel as an intent extra.
 */
public class BaseModel implements Serializable {
	/**
	 * Changing this value makes copies serialized with the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 for answers that carry no id.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
