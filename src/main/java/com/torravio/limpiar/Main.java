package com.torravio.limpiar;

import com.torravio.common.properties.PropertiesHandler;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.FileUtils;

public class Main {
	public static final String RELEASE_JAR = "-[\\d\\.\\-]+.jar$";

	public static void main(String[] args) {
		Configuration config=PropertiesHandler.getConfig("limpiar-jars");
		final String originPath=config.getString("origin.libraries.path");
		final String destinationPath=config.getString("destination.libraries.path");
		final File originFiles=new File(originPath);
		final File destinationFiles=new File(destinationPath);
		try {
			System.out.println("Copiando los siguientes archivos:");
			for(File file:originFiles.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.getName().endsWith("jar");
				}
			})) {
				System.out.println(file.getName());
				FileUtils.copyFileToDirectory(file, destinationFiles);
			}
			System.out.println("A la ruta: "+destinationPath);
		} catch (IOException e) {
			System.out.println("Problemas al copiar archivos de origen a ruta de destino");
			e.printStackTrace();
		}
		for(File file:destinationFiles.listFiles()) {
			// The array was listed before any deletion, so a file removed in an earlier pass may
			// still appear here; existence is rechecked. Other files are not releases: left alone.
			if (file.exists()&&file.isFile()&&file.getName().endsWith(".jar"))
				if (getSnapshot(file).exists()) {
					// a stable release replaces its snapshot
					File snapshot=getSnapshot(file);
					System.out.println("Borrando "+snapshot.getName()+", por una version estable");
					snapshot.delete();
				} else {
					for(File lower:getAllPreviousVersions(file)) {
						System.out.println("Borrando "+lower.getName()+", por una version superior");
						lower.delete();
					}
				}
		}

	}

	private static File getSnapshot(File file) {
		// For example, "lib-1.0.jar" maps to "lib-1.0-SNAPSHOT.jar".
		return new File (file.getPath().replaceAll("\\.jar$", "-SNAPSHOT.jar"));
	}

	private static Collection<File> getAllPreviousVersions(final File original) {
		final String base=getBase(original);
		return Arrays.asList(original.getParentFile().listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				String pathBase=getBase(pathname);
				// Versions are compared part by part as numbers, so this removes only numbered releases
				// with the same base and a lower version ("1.9" is below "1.10").
				return pathname.isFile() && pathname.getName().matches(".*"+RELEASE_JAR) && pathBase.equals(base) && isOlder(pathname.getName(), original.getName());
			}
		}));
	}

	private static boolean isOlder(String name, String than) {
		// The names share their base, so their digit runs differ only in the version.
		String[] parts=name.split("\\D+"), thanParts=than.split("\\D+");
		for(int i=0;i<Math.max(parts.length, thanParts.length);i++) {
			String part=i<parts.length?parts[i]:"", thanPart=i<thanParts.length?thanParts[i]:"";
			if (part.length()!=thanPart.length())
				return part.length()<thanPart.length();
			if (!part.equals(thanPart))
				return part.compareTo(thanPart)<0;
		}
		return false;
	}

	private static String getBase(File file) {
		// For example, "lib-1.2.3.jar" gives "lib"; snapshot names keep their suffix.
		return file.getName().replaceAll(RELEASE_JAR, "");
	}

}
