/*
 * Empty class with no fields or methods; it has only the default constructor.
 */
package in.brilarel.bhiwandisocial.util;

public class Utility {

}
