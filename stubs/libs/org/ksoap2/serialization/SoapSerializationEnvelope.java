// Stand-in for ksoap2 (org.ksoap2.serialization): writes the output SoapObject as a SOAP 1.1 envelope and reads the reply's Body into bodyIn (child elements' text as properties); a SOAP Fault throws.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	// 回复的第一个属性，没有则 null
	public Object getResponse() {
		SoapObject body = (SoapObject) bodyIn;
		return body.getPropertyCount() == 0 ? null : body.getProperty(0);
	}

	// 请求信封的 XML 文本
	public String write() {
		SoapObject body = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		// dotNet: 方法元素声明默认命名空间，参数元素同在其中(ASMX 的要求)；否则方法带前缀，参数不限定
		String tag = dotNet ? body.getName() : "n0:" + body.getName();
		xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(Escape(body.getNamespace())).append("\">");
		for (int i = 0; i < body.getPropertyCount(); i++) {
			String name = body.propertyNames.get(i);
			xml.append('<').append(name).append('>').append(Escape(String.valueOf(body.getProperty(i)))).append("</").append(name).append('>');
		}
		xml.append("</").append(tag).append("></soap:Body></soap:Envelope>");
		return xml.toString();
	}

	// 解析回复信封
	public void parse(byte[] reply) throws IOException {
		Element response = null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
			Node body = doc.getElementsByTagNameNS(ENV, "Body").item(0);
			response = body == null ? null : FirstElement(body.getFirstChild());
		} catch (Exception e) {
			throw new IOException("not a SOAP reply: " + e.getMessage(), e);
		}
		if (response == null) {
			throw new IOException("not a SOAP reply: no element in the Body");
		}
		// A Fault throws IOException here, while the call is still running; ksoap2 instead stores
		// a SoapFault in bodyIn and throws it from getResponse.
		if (ENV.equals(response.getNamespaceURI()) && "Fault".equals(response.getLocalName())) {
			Node faultstring = response.getElementsByTagName("faultstring").item(0);
			throw new IOException("SOAP Fault: " + (faultstring == null ? response.getTextContent() : faultstring.getTextContent()));
		}
		SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
		for (Element child = FirstElement(response.getFirstChild()); child != null; child = FirstElement(child.getNextSibling())) {
			// Each child becomes its text content as a String, with any nested elements flattened
			// to text, where ksoap2 gives SoapPrimitive or nested SoapObject values.
			result.addProperty(child.getLocalName(), child.getTextContent());
		}
		bodyIn = result;
	}

	// 从 node 起的第一个元素
	private static Element FirstElement(Node node) {
		while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}

	private static String Escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
