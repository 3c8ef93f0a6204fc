package com.solsanex.tools;

import java.io.File;

/**
 * Answers whether the storage at a path may be used.
 */
public class Ask
{
	/**
	 * 1 when the folder at the path is there and can be written, else 0.
	 */
	public int canIDoThis(String path)
	{
		File storage = new File(path);
		return storage.isDirectory() && storage.canWrite() ? 1 : 0;
	}
}
