// Part of the ARouter stand-in (see ARouter.java): finds @Route(path = ...) on the class files of
// given packages. Route has CLASS retention, so it is read from the RuntimeInvisibleAnnotations
// attribute of each class file with this small class-file reader.
package com.alibaba.android.arouter.launcher;

import android.util.Log;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

final class RouteScanner {
    private static final String TAG = "ARouter::";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";

    private RouteScanner() {
    }

    /** path -> class name for every @Route class under the packages (e.g. "com/calvafen"). */
    static Map<String, String> scan(ClassLoader loader, String[] packages) {
        Map<String, String> routes = new TreeMap<>();
        Set<String> seen = new HashSet<>();
        for (String pkg : packages) {
            try {
                Enumeration<URL> urls = loader.getResources(pkg);
                while (urls.hasMoreElements()) {
                    URL url = urls.nextElement();
                    if (!seen.add(url.toString())) continue;
                    if ("file".equals(url.getProtocol())) {
                        scanDirectory(new File(URLDecoder.decode(url.getPath(), "UTF-8")), routes);
                    } else if ("jar".equals(url.getProtocol())) {
                        scanJar(url, pkg, routes);
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "Scanning " + pkg + " failed", e);
            }
        }
        return routes;
    }

    private static void scanDirectory(File dir, Map<String, String> routes) throws IOException {
        Deque<File> todo = new ArrayDeque<>();
        todo.push(dir);
        while (!todo.isEmpty()) {
            File[] files = todo.pop().listFiles();
            if (files == null) continue;
            for (File f : files) {
                if (f.isDirectory()) {
                    todo.push(f);
                } else if (f.getName().endsWith(".class")) {
                    try (InputStream in = new FileInputStream(f)) {
                        read(in, routes);
                    }
                }
            }
        }
    }

    private static void scanJar(URL url, String pkg, Map<String, String> routes) throws IOException {
        JarURLConnection connection = (JarURLConnection) url.openConnection();
        connection.setUseCaches(false);
        try (JarFile jar = connection.getJarFile()) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                if (entry.getName().startsWith(pkg + "/") && entry.getName().endsWith(".class")) {
                    try (InputStream in = jar.getInputStream(entry)) {
                        read(in, routes);
                    }
                }
            }
        }
    }

    /** Reads one class file; adds its route, if it has one. */
    static void read(InputStream stream, Map<String, String> routes) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        if (in.readInt() != 0xCAFEBABE) return;
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        int[] classNameIndex = new int[count];
        boolean hasRoute = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
                case 1:
                    utf8[i] = in.readUTF();
                    hasRoute |= ROUTE.equals(utf8[i]);
                    break;
                case 7:
                    classNameIndex[i] = in.readUnsignedShort();
                    break;
                case 8: case 16: case 19: case 20:
                    in.skipBytes(2);
                    break;
                case 15:
                    in.skipBytes(3);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    in.skipBytes(4);
                    break;
                case 5: case 6:
                    in.skipBytes(8);
                    i++;
                    break;
                default:
                    throw new IOException("Bad constant pool tag " + tag);
            }
        }
        if (!hasRoute) return;
        in.readUnsignedShort();
        String className = utf8[classNameIndex[in.readUnsignedShort()]].replace('/', '.');
        in.readUnsignedShort();
        in.skipBytes(2 * in.readUnsignedShort());
        for (int member = 0; member < 2; member++) {
            int members = in.readUnsignedShort();
            for (int m = 0; m < members; m++) {
                in.skipBytes(6);
                skipAttributes(in);
            }
        }
        int attributes = in.readUnsignedShort();
        for (int a = 0; a < attributes; a++) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name) && !"RuntimeVisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            int annotations = in.readUnsignedShort();
            for (int n = 0; n < annotations; n++) {
                String path = readAnnotation(in, utf8);
                if (path != null) {
                    String old = routes.put(path, className);
                    if (old != null && !old.equals(className)) {
                        Log.w(TAG, "Route " + path + " on both " + old + " and " + className + "; using the latter");
                    }
                }
            }
        }
    }

    private static void skipAttributes(DataInputStream in) throws IOException {
        int count = in.readUnsignedShort();
        for (int i = 0; i < count; i++) {
            in.skipBytes(2);
            in.skipBytes(in.readInt());
        }
    }

    /** Reads one annotation; returns its "path" if it is @Route, else null. */
    private static String readAnnotation(DataInputStream in, String[] utf8) throws IOException {
        boolean isRoute = ROUTE.equals(utf8[in.readUnsignedShort()]);
        String path = null;
        int pairs = in.readUnsignedShort();
        for (int p = 0; p < pairs; p++) {
            String name = utf8[in.readUnsignedShort()];
            int tag = in.readUnsignedByte();
            if (isRoute && tag == 's' && "path".equals(name)) {
                path = utf8[in.readUnsignedShort()];
            } else {
                skipElementValue(in, tag, utf8);
            }
        }
        return path;
    }

    private static void skipElementValue(DataInputStream in, int tag, String[] utf8) throws IOException {
        switch (tag) {
            case 'e':
                in.skipBytes(4);
                break;
            case '@':
                readAnnotation(in, utf8);
                break;
            case '[':
                int values = in.readUnsignedShort();
                for (int v = 0; v < values; v++) skipElementValue(in, in.readUnsignedByte(), utf8);
                break;
            default:
                in.skipBytes(2);
        }
    }
}
