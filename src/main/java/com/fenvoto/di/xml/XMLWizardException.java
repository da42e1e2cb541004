/*
 * Unchecked exception whose message appends the cause's message, so text "bad" with a cause whose
 * message is "x" reads "bad : x"; the cause is kept in its own field.
 */
package com.fenvoto.di.xml;

public class XMLWizardException extends RuntimeException {
	private static final long serialVersionUID = 8815738099633985756L;

	private final Throwable cause;

	@Override
	public Throwable getCause() {
		return cause;
	}

	protected XMLWizardException() {
		this("", null);
	}

	public XMLWizardException(final String text) {
		this(text, null);
	}

	public XMLWizardException(final String text, final Throwable throwable) {
		super((text + (throwable == null ? "" : " : " + throwable.getMessage())));
		this.cause = throwable;
	}

	public XMLWizardException(final Throwable throwable) {
		this("", throwable);
	}

}
