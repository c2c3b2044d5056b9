/*
 * Checks that running Main copies the jar files of the origin folder into the destination folder
 * and removes outdated jars there. Each test fills both folders with empty files, runs Main, and
 * compares the sorted destination listing.
 */
package com.torravio.limpiar;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

public class MainTest {
	// The folders named in src/test/resources/limpiar-jars.properties, under the working directory.
	private final File origin=new File("origen");
	private final File destination=new File("destino");

	@Before
	public void clean() throws IOException {
		// Wiping both folders first keeps files from an earlier test out of this listing.
		FileUtils.deleteDirectory(origin);
		FileUtils.deleteDirectory(destination);
	}

	private String[] run(String[] originNames, String... destinationNames) throws IOException {
		for(String name:originNames)
			FileUtils.touch(new File(origin, name));
		for(String name:destinationNames)
			FileUtils.touch(new File(destination, name));
		Main.main(new String[0]);
		String[] names=destination.list();
		// File.list gives no fixed order, so sorting makes the comparison exact.
		Arrays.sort(names);
		return names;
	}

	@Test
	public void copiesOnlyJars() throws IOException {
		assertArrayEquals(new String[] {"a-1.0.jar", "b-2.0.jar"}, run(new String[] {"a-1.0.jar", "b-2.0.jar", "notas.txt"}));
	}

	@Test
	public void stableReleaseDeletesItsSnapshot() throws IOException {
		assertArrayEquals(new String[] {"notas.txt", "x-2.0.jar"}, run(new String[] {"x-2.0.jar"}, "x-2.0-SNAPSHOT.jar", "notas.txt"));
	}

	@Test
	public void releaseDeletesOlderReleasesOfSameLibrary() throws IOException {
		// Keeping z-1.10 over z-1.9 shows versions compare by number, not text; y-tools-0.9 stays
		// because it is another library.
		assertArrayEquals(new String[] {"y-1.1.jar", "y-tools-0.9.jar", "z-1.10.jar"}, run(new String[] {"y-1.1.jar", "z-1.10.jar"}, "y-1.0.jar", "y-tools-0.9.jar", "z-1.9.jar"));
	}

}
