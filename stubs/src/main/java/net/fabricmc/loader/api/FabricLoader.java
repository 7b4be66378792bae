// Stand-in for Fabric Loader's FabricLoader: the game directory and its config directory.
package net.fabricmc.loader.api;

import java.io.File;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private Path gameDir = Path.of("run");

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /**
     * Unlike Fabric Loader, this never creates the config directory.
     */
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public File getConfigDirectory() {
        return getConfigDir().toFile();
    }
}
