// Stand-in for ksoap2 (org.ksoap2.transport): POSTs the envelope over HttpURLConnection (so the JVM's http.proxyHost/Port apply) and parses the reply into it; keeps the dumps when debug is set.
package org.ksoap2.transport;

import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {
	private final String url;
	public boolean debug;
	public String requestDump;
	public String responseDump;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException {
		String request = envelope.write();
		byte[] data = request.getBytes("UTF-8");
		if (debug) {
			requestDump = request;
		}
		// No connect or read timeout is set, so the JVM's defaults apply, unlike ksoap2's
		// transport, which sets its own default timeout on the connection.
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			int code = conn.getResponseCode();
			InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
			byte[] reply = in == null ? new byte[0] : in.readAllBytes();
			if (in != null) {
				in.close();
			}
			if (debug) {
				responseDump = new String(reply, "UTF-8");
			}
			// 500 时服务端回的是 SOAP Fault，由 parse 抛出；其它出错状态直接抛
			if (code >= 400 && code != 500) {
				throw new IOException("HTTP request failed, HTTP status: " + code);
			}
			envelope.parse(reply);
		} finally {
			conn.disconnect();
		}
	}
}
