/*
 * Gives subclasses a protected remoteDao for reaching remote data.
 */
package common.core;

/**
 * 所有业务层的基类
 */
public class BaseBLImpl {
	protected BaseRemoteDaoImpl remoteDao;
}
