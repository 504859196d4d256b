package air.com.llingo.entities;

/**
 * One of the maker's other language courses.
 */
public class Product {
    private final String iso;
    private final String name;

    public Product(String iso, String name) {
        this.iso = iso;
        this.name = name;
    }

    /**
     * The course's language code as its store id takes it, such as "de".
     */
    public String getIso() {
        return iso;
    }

    /**
     * The name the list shows.
     */
    @Override
    public String toString() {
        return name;
    }
}
