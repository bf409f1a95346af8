package unnamed;

/**
 * Base of FilterHelper; it adds nothing, FilterHelper's members are all its own.
 */
public class BaseFilterHelper {
}
