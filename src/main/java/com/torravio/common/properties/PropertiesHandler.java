package com.torravio.common.properties;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class PropertiesHandler {

	public static Configuration getConfig(String name) {
		try {
			// Busca el archivo en el directorio de trabajo, luego en el home del usuario y por ultimo en el classpath.
			return new PropertiesConfiguration(name+".properties");
		} catch (ConfigurationException e) {
			throw new IllegalStateException("No se pudo leer la configuracion "+name+".properties", e);
		}
	}

}
