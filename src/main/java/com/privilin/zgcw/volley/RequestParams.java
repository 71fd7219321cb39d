/*
 * Collects text fields and file contents for a POST and encodes them as a multipart/form-data
 * body. Each file stream is copied into memory inside put, so getBody can be built later and more
 * than once. getContentType and getBody share one boundary per instance, so both must come from
 * the same object.
 */
package com.privilin.zgcw.volley;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Form fields and file parts of a POST, sent as multipart/form-data.
 */
public class RequestParams {

	/**
	 * The boundary is random per instance and has no inner dashes, which makes it unlikely to
	 * appear inside field text or file bytes.
	 */
	private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();
	/**
	 * This is set when a stream fails mid-read. That file is then left out, and getBody throws
	 * this error instead of building a body.
	 */
	private IOException readError;

	public void put(String key, String value) {
		fields.put(key, value);
	}

	/** Reads the stream at once: callers close it as soon as the request is queued. */
	public void put(String key, InputStream stream, String fileName) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			// A null stream skips the loop, so an empty file part is still added under key.
			for (int n; stream != null && (n = stream.read(buf)) != -1; ) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			readError = e;
			return;
		}
		// A repeated key replaces the earlier bytes and name but keeps the key's first position,
		// because LinkedHashMap keeps insertion order on re-put.
		files.put(key, out.toByteArray());
		fileNames.put(key, fileName);
	}

	public String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	/** The multipart body. */
	public byte[] getBody() throws IOException {
		if (readError != null) {
			throw readError;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// All fields come before all files. For example, field a=1 yields "--", the boundary, a
		// Content-Disposition line naming a, a blank line, then 1, each ended by CRLF.
		for (Map.Entry<String, String> e : fields.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n");
		}
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + fileNames.get(e.getKey())
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
			out.write(e.getValue());
			write(out, "\r\n");
		}
		// The closing delimiter is the boundary followed by two dashes.
		write(out, "--" + boundary + "--\r\n");
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String s) throws IOException {
		out.write(s.getBytes("UTF-8"));
	}
}
