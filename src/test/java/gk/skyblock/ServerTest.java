/*
 * Boots one server for every test class that extends this one, after deleting any plugins folder
 * left by an earlier run so the plug-in starts from fresh files. System.err is copied into a
 * buffer. run() clears that buffer before each console line and checks it afterwards, so any error
 * printed during a command fails the test. join() adds a player and lets two ticks pass before
 * looking the player up.
 */
package gk.skyblock;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeAll;

import standin.v1_16_R3.StandInServer;
import standin.v1_16_R3.entity.StandInPlayer;

/** Boots the stand-in server once per test run, with GKSkyblock loaded from the class path as from its jar. */
abstract class ServerTest {

    static StandInServer server;
    private static final ByteArrayOutputStream errors = new ByteArrayOutputStream();

    @BeforeAll
    static void boot() throws IOException {
        // The field is static, so only the first test class to run boots the server, and every
        // later class reuses the running server with whatever state earlier tests left.
        if (server != null) return;
        Path plugins = new File("plugins").toPath();
        if (Files.exists(plugins)) {
            try (Stream<Path> tree = Files.walk(plugins)) {
                // Sorting in reverse order visits children before their parent directories,
                // because File.delete cannot remove a directory that still has entries.
                tree.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
            }
        }
        PrintStream err = System.err;
        System.setErr(new PrintStream(errors, true) {
            @Override
            public void write(byte[] buf, int off, int len) {
                super.write(buf, off, len);
                // The original stream still receives everything, so errors stay visible in the
                // test log while being captured.
                err.write(buf, off, len);
            }
        });
        server = StandInServer.boot();
    }

    /** Runs a console line; fails on any error the server or the plug-in printed meanwhile. */
    static String run(String line) {
        errors.reset();
        String out = server.console(line);
        // The console output and the captured stderr are checked separately: one catches logged
        // warnings, the other catches stack traces that were only printed.
        assertFalse(out.contains("[SEVERE]") || out.contains("[WARNING]") || out.contains("Exception"), line + " -> " + out);
        assertFalse(errors.size() > 0, line + " -> " + errors);
        return out;
    }

    static StandInPlayer join(String name) {
        run("join " + name);
        run("tick 2");
        return server.player(name);
    }
}
