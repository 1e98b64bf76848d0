package module.borrowbook;

/**
 * 已还图书. Only named by IBookDao, which nothing implements or calls yet.
 */
public class BackBook {
}
