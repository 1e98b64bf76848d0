package module.borrowbook;

/**
 * 借阅图书. Only named by IBookDao, which nothing implements or calls yet.
 */
public class BookInfo {
}
