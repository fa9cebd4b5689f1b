/*
 * Checked IOException subtype that carries only a message.
 */
package unnamed;

import java.io.IOException;

public final class DocumentException extends IOException {

	
	private static final long serialVersionUID = 1L;

	public DocumentException(String message) {
		super(message);
	}
}
