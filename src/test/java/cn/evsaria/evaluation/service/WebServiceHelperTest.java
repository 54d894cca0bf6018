/*
 * Checks that a SOAP call to IsertMoreImg at the given ASMX address comes back as the reply text
 * "1".
 */
package cn.evsaria.evaluation.service;

import static org.junit.Assert.assertEquals;

import cn.evsaria.evaluation.StandInTest;

import org.junit.Test;

/**
 * SOAP调用IsertMoreImg：返回替身新记录的编号
 */
public class WebServiceHelperTest extends StandInTest {

	@Test
	public void isertMoreImgReturnsTheServiceReply() {
		assertEquals("1", WebServiceHelper.GetContentFromWebService("http://service.example/AndroidServer/testWeb.asmx", "IsertMoreImg"));
	}
}
