package in.brilarel.bhiwandisocial.helper;

/**
 * Only constructed: the screens read their JSON with org.json directly.
 */
public class JSONParser {
}
