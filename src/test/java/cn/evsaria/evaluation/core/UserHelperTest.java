/*
 * Checks that a verification call by ID number parses the namespaced XML reply into exactly one
 * student with the expected number, name and school.
 */
package cn.evsaria.evaluation.core;

import static org.junit.Assert.assertEquals;

import cn.evsaria.evaluation.StandInTest;
import cn.evsaria.evaluation.result.UserResult;

import java.util.ArrayList;

import org.junit.Test;

/**
 * 按证件号验证：服务器返回带命名空间的XML，解析出学员
 */
public class UserHelperTest extends StandInTest {

	@Test
	public void getUserVerificationParsesTheStudents() {
		ArrayList<UserResult> list = UserHelper.GetUserVerification(Config.CNEVALUATION_Intranet, "user", "password", "1.0", "440101199202022345");
		// Exactly one student is expected, so a reply parsed twice or not parsed at all fails
		// here.
		assertEquals(1, list.size());
		assertEquals(1002, list.get(0).GetSi_BosNum());
		assertEquals("赵敏", list.get(0).GetSi_name());
		assertEquals("广州安信驾校", list.get(0).GetSchoolName());
	}
}
