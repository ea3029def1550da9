// Stand-in for an unknown phone-number parser library's exception: a number could not be parsed.
package phone.parser;

public class PhoneParseException extends Exception {
    public PhoneParseException(String message) {
        super(message);
    }
}
