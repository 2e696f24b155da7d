/*
 * A mutable holder of three strings, title, value and content; each is null until set and none is
 * checked.
 */
package obdano.view.param;

public class TitleValueParam {

	protected String title;
	protected String value;
	protected String content;

	public TitleValueParam() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
