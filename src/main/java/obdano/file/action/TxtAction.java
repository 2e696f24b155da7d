package obdano.file.action;

import obdano.Logcat;
import obdano.file.FileCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class TxtAction {

	private FileCheck fileCheck = new FileCheck();
	private OutputStreamWriter outputWriter;
	private BufferedReader bufferReader;
	private FileWriter writer;

	private static final String TAG = "TxtFileAction";

	/**
	 * read the whole file as GB2312 text
	 * 
	 * @param path
	 * @return the file content, or null if it can't be read
	 */
	public String readFile(String path) {
		// A missing path gives null, as does a path that is not a regular file or a read error.
		if (!fileCheck.isExists(path)) {
			return null;
		}
		String result = null;
		try {
			File file = fileCheck.create(path);
			if (file != null && file.isFile()) {
				// The reader is reset to null in the finally block, so every call opens the file
				// again from the start.
				if (bufferReader == null) {
					bufferReader = new BufferedReader(new InputStreamReader(
							new FileInputStream(file), "GB2312"));
				}
				String line = "";
				StringBuffer buffer = new StringBuffer();
				// readLine strips line endings and each line gets "\n" back, so "a\r\nb" is
				// returned as "a\nb\n", with a trailing newline even if the file had none.
				while ((line = bufferReader.readLine()) != null) {
					buffer.append(line).append("\n");
				}
				result = buffer.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				bufferReader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the reader is closed, so the next call opens a new one
			bufferReader = null;
		}
		return result;
	}

	/**
	 * overwrite the file with data
	 * 
	 * @param path
	 */
	public void writeString(String path, String data) {
		// The file must already exist; this method never creates it.
		if (!fileCheck.isExists(path)) {
			return;
		}

		try {
			File file = fileCheck.create(path);
			if (file != null && file.isFile()) {
				if (outputWriter == null) {
					// Without the append flag the stream truncates the file, so the old content is
					// replaced by data. This writer uses the platform default charset, not GB2312.
					outputWriter = new OutputStreamWriter(
							new FileOutputStream(file));
				}
				Logcat.d(TAG, "write " + path + " : " + data);
				outputWriter.write(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				outputWriter.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the writer is closed, so the next call opens a new one
			outputWriter = null;
		}
	}

	/**
	 * append data to the end of the file
	 * 
	 * @param path
	 */
	public void appendString(String path, String data) {
		if (!fileCheck.isExists(path)) {
			return;
		}

		try {
			File file = fileCheck.create(path);
			if (file != null && file.isFile()) {
				if (writer == null) {
					// The true flag opens the file in append mode, so earlier content is kept.
					writer = new FileWriter(file, true);
				}
				writer.write(data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// the writer is closed, so the next call opens a new one
			writer = null;
		}
	}
}
