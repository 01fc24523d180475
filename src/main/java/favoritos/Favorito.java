package favoritos;

/**
 * A store the user marked as favourite; id is the row's key, which is the store's id.
 */
public class Favorito {

    public int id;
    public int storeId;
    public String name;
    public String thumb;
    /** 1 for a food-court store, else 0. */
    public int allowsFood;
}
