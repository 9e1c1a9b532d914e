// Stand-in for a Bukkit server: a console host that loads the plug-in jars and hands them the commands typed.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public class Server{

	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();

	public static void main(String[] args) throws Exception{
		File folder = new File(args.length > 0 ? args[0] : "plugins");
		Server server = new Server();
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));

		for(File jar : jars == null ? new File[0] : jars){
			server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader()), folder);
		}

		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		String line;

		while((line = console.readLine()) != null && !line.trim().equals("stop")){
			server.dispatch(System.out::println, line);
		}

		server.stop();
	}

	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File folder) throws Exception{
		Map<String, Object> description;

		try(InputStream in = loader.getResourceAsStream("plugin.yml")){
			description = new Yaml().load(in);
		}

		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(folder, (String) description.get("name"));

		// Only the command names are registered here. Aliases listed in plugin.yml are not, unlike
		// Bukkit.
		for(String name : ((Map<String, Object>) description.get("commands")).keySet()){
			commands.put(name.toLowerCase(), plugin);
		}

		plugins.add(plugin);
		plugin.onEnable();
	}

	public void dispatch(CommandSender sender, String line){
		String[] words = line.trim().split("\\s+");
		String name = words[0].toLowerCase();
		JavaPlugin plugin = commands.get(name);

		if(plugin == null){
			sender.sendMessage("Unknown command.");
		}else{
			// The boolean from onCommand is dropped, whereas Bukkit sends the command's usage text
			// from plugin.yml when it is false.
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	public void stop(){
		for(JavaPlugin plugin : plugins){
			plugin.onDisable();
		}
	}
}
