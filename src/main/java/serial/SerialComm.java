/*
 * Empty public class with no fields or methods, only the default constructor.
 */
package serial;

public class SerialComm {

}
