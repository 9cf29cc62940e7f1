/*
 * Checked exception that keeps the card type that was not recognised, and frames the message
 * "<type> card is unknown" between dashed separator lines.
 */
package com.renlevex.oneshop.extras.exceptions;

public class UnknownCardTypeException extends Exception {

    private String cardType;

    public UnknownCardTypeException(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public String toString() {
        // Throwable.printStackTrace prints toString() first, so this framed text heads the trace,
        // followed by the standard class-name description.
        return "\n\n" +
                "-----------" +
                "\n\n" +
                cardType + " card is unknown" +
                "\n\n" +
                "-----------" +
                "\n" +
                super.toString();
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
    }
}
