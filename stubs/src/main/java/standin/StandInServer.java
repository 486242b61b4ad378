// Stand-in of the Minecraft server: loads plug-ins by their plugin.yml, keeps the online players,
// dispatches commands and events, runs the scheduler and prints what plug-ins send and log.
package standin;

import io.papermc.paper.plugin.configuration.PluginMeta;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import standin.vault.StandInVault;

public final class StandInServer implements PluginManager, ServicesManager {
    private static StandInServer instance;

    private record Registration(Listener listener, Method method, EventHandler handler) {
    }

    private final File root;
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final StandInWorld world = new StandInWorld(this);
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
    private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public void sendMessage(Component message) {
            print("[console] " + plain(message));
        }
    };
    private PluginMeta loading;

    /**
     * The server lives in root: plug-ins keep their data under root/plugins. bStats' own config is
     * written switched off first, so no run sends anything off this machine.
     */
    public StandInServer(File root) throws IOException {
        this.root = root;
        instance = this;
        File bStats = new File(pluginsFolder(), "bStats/config.yml");
        Files.createDirectories(bStats.getParentFile().toPath());
        Files.writeString(bStats.toPath(), "enabled: false\nserverUuid: " + UUID.randomUUID() + "\n");
    }

    public static StandInServer instance() {
        return instance;
    }

    public File pluginsFolder() {
        return new File(root, "plugins");
    }

    // ===================== OUTPUT =====================

    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    public List<String> outputSince(int from) {
        synchronized (output) {
            return new ArrayList<>(output.subList(from, output.size()));
        }
    }

    public int outputSize() {
        return output.size();
    }

    public void printError(String message, Throwable error) {
        StringWriter trace = new StringWriter();
        error.printStackTrace(new PrintWriter(trace));
        print("[SEVERE] " + message + "\n" + trace);
    }

    static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /**
     * A plug-in's logger prints "[LEVEL] [Name] message".
     */
    public Logger logger(String name) {
        Logger logger = Logger.getLogger("standin." + name);
        logger.setUseParentHandlers(false);
        Arrays.stream(logger.getHandlers()).forEach(logger::removeHandler);
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                String line = "[%s] [%s] %s".formatted(record.getLevel(), name, new SimpleFormatter().formatMessage(record));
                if (record.getThrown() != null) printError(line, record.getThrown());
                else print(line);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        return logger;
    }

    // ===================== PLUG-INS =====================

    /**
     * Loads and enables the plug-in whose plugin.yml the class loader holds: a jar's, or the
     * class path's in tests.
     */
    public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> yaml;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("no plugin.yml");
            yaml = new Yaml().load(in);
        }
        Description description = new Description(yaml);
        Class<?> main = Class.forName(description.getMainClass(), true, loader);
        enable(description, () -> {
            try {
                return (JavaPlugin) main.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public void loadVault() {
        enable(new Description(Map.of("name", "Vault", "version", "stand-in", "main", StandInVault.class.getName())),
                StandInVault::new);
    }

    private void enable(Description description, Supplier<JavaPlugin> constructor) {
        loading = description;
        JavaPlugin plugin = constructor.get();
        loading = null;
        plugins.put(description.getName(), plugin);
        for (String name : description.commands()) {
            // Aliases from plugin.yml are not registered here, nor the prefixed plugin:name form
            // that Bukkit also adds.
            commands.put(name.toLowerCase(Locale.ROOT), new PluginCommand(plugin));
        }
        plugin.getLogger().info("Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (RuntimeException e) {
            // The plug-in stays listed and its commands stay mapped after a failed enable, whereas
            // Bukkit disables it.
            printError("Error occurred while enabling " + description.getName(), e);
        }
    }

    public PluginMeta loadingMeta() {
        return loading;
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    // ===================== EVENTS AND SERVICES =====================

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned here, so a non-public handler is skipped, whereas Bukkit
        // also takes the class's own declared methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler != null && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                registrations.add(new Registration(listener, method, handler));
            }
        }
        // A stable sort, so handlers of one priority keep their registration order.
        registrations.sort(Comparator.comparing(registration -> registration.handler().priority()));
    }

    @Override
    public void callEvent(Event event) {
        for (Registration registration : List.copyOf(registrations)) {
            if (!registration.method().getParameterTypes()[0].isInstance(event)) continue;
            if (registration.handler().ignoreCancelled() && event instanceof Cancellable cancellable
                    && cancellable.isCancelled()) continue;
            try {
                registration.method().invoke(registration.listener(), event);
            } catch (InvocationTargetException e) {
                printError("Could not pass event " + event.getClass().getSimpleName() + " to "
                        + registration.listener().getClass().getName(), e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public <T> void register(Class<T> service, T provider, Plugin plugin, ServicePriority priority) {
        // One provider is kept per service and the last registration wins whatever its priority,
        // whereas Bukkit keeps them all and hands out the highest priority.
        services.put(service, new RegisteredServiceProvider<>(service, provider, priority, plugin));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        return (RegisteredServiceProvider<T>) services.get(service);
    }

    // ===================== PLAYERS AND COMMANDS =====================

    public StandInPlayer join(String name) {
        // No PlayerJoinEvent is called here, unlike Paper.
        StandInPlayer player = new StandInPlayer(this, name);
        players.put(name.toLowerCase(Locale.ROOT), player);
        print("[server] " + name + " joined the game");
        return player;
    }

    public StandInPlayer getPlayerExact(String name) {
        return players.get(name.toLowerCase(Locale.ROOT));
    }

    public Collection<StandInPlayer> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public StandInScheduler getScheduler() {
        return scheduler;
    }

    public StandInWorld world() {
        return world;
    }

    /**
     * A plug-in's command goes to its executor; any other command stands for one of the game's
     * own and is only printed.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ");
        PluginCommand command = getPluginCommand(parts[0]);
        // An unknown command is only printed and still gives true, whereas Paper tells the sender
        // it is unknown and returns false.
        if (command == null || command.getExecutor() == null) {
            print("[server] " + sender.getName() + " ran: " + commandLine);
            return true;
        }
        try {
            // No permission from plugin.yml is checked, and a false from the executor sends no
            // usage message, unlike Bukkit.
            command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (RuntimeException e) {
            // The exception is printed and swallowed here, whereas Bukkit's dispatchCommand passes
            // it to the caller wrapped in a CommandException.
            printError("Unhandled exception executing command '" + commandLine + "'", e);
        }
        return true;
    }

    /**
     * The words after the command go to its tab completer, the last one possibly empty.
     */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] parts = line.split(" ", -1);
        PluginCommand command = getPluginCommand(parts[0]);
        if (parts.length < 2 || command == null || command.getTabCompleter() == null) return List.of();
        List<String> result = command.getTabCompleter()
                .onTabComplete(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return result == null ? List.of() : result;
    }
}
