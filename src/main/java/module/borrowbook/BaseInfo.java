package module.borrowbook;

/**
 * 借阅者基本信息. Only named by IBookDao, which nothing implements or calls yet.
 */
public class BaseInfo {
}
