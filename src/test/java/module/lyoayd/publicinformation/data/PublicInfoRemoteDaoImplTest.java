/*
 * Calls PublicInfoRemoteDaoImpl directly, with no screen, while the Stub rule is active. params()
 * always sets userName to t01 and adds the given key, value pairs, so every call is made as that
 * user. ids() reduces each result to xlh:isreaded, which lets a whole page be compared as one
 * string. The test covers the type list, paging within a type, counts and title search.
 */
package module.lyoayd.publicinformation.data;

import static org.junit.Assert.assertEquals;

import common.core.Stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import module.lyoayd.publicinformation.entity.PublicInfo;
import module.lyoayd.publicinformation.entity.PublicInfoType;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PublicInfoRemoteDaoImplTest {
	private PublicInfoRemoteDaoImpl dao;

	@Rule
	public final Stub stub = new Stub();

	@Before
	public void setUp() throws Exception {
		dao = new PublicInfoRemoteDaoImpl(null, RuntimeEnvironment.getApplication(), "mobileapi", "protect", "lyoa_publicInfo");
	}

	private static Map<String, Object> params(String... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userName", "t01");
		// Arguments come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key.
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		return map;
	}

	private static List<String> ids(List<PublicInfo> infos) {
		List<String> ids = new ArrayList<String>();
		for (PublicInfo info : infos) {
			ids.add(info.getXlh() + ":" + info.getIsreaded());
		}
		return ids;
	}

	@Test
	public void typesListOfATypeCountAndTitleSearch() throws Exception {
		List<PublicInfoType> types = dao.getInfoType(params());
		assertEquals(3, types.size());
		assertEquals("02", types.get(1).getDm());
		assertEquals("招生考试", types.get(1).getMc());

		// the type's items, the pinned one first, then the newest; read by t01 or not
		assertEquals("[P1001:1, P1003:0]", ids(dao.getInfoListByType(params("lxdm", "02", "currentPage", "1", "pageSize", "2"))).toString());
		assertEquals("[P1002:0]", ids(dao.getInfoListByType(params("lxdm", "02", "currentPage", "2", "pageSize", "2"))).toString());
		assertEquals(3, dao.getCount(params("lxdm", "02")));
		// Without lxdm, the count covers all 5 items.
		assertEquals(5, dao.getCount(params()));

		// Title search returns matches in the same order as the type listing; a term with no match
		// gives an empty list.
		assertEquals("[P1001:1, P1003:0, P1002:0]", ids(dao.getListByTitle(params("title", "2026年", "currentPage", "1", "pageSize", "10"))).toString());
		assertEquals("[]", ids(dao.getListByTitle(params("title", "宿舍", "currentPage", "1", "pageSize", "10"))).toString());
	}
}
