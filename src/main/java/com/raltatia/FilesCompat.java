/*
 * Static forwarding methods over java.nio.file.Files, three exception constructors and six isDone
 * overloads for RxJava's jdk8 stage subscribers and observers; each passes its arguments through
 * unchanged and returns the result. copy and walkFileTree instead catch any Throwable and hand it
 * to rethrow, so they declare no checked exceptions yet can still throw IOException to their
 * callers.
 */
package com.raltatia;

import io.reactivex.rxjava3.internal.jdk8.FlowableFirstStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableLastStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.FlowableSingleStageSubscriber;
import io.reactivex.rxjava3.internal.jdk8.ObservableFirstStageObserver;
import io.reactivex.rxjava3.internal.jdk8.ObservableLastStageObserver;
import io.reactivex.rxjava3.internal.jdk8.ObservableSingleStageObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.FileStore;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.UserPrincipal;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FilesCompat {
    /**
     * Size in bytes; Files.size throws NoSuchFileException when the path does not exist.
     */
    public static long size(Path path) throws IOException {
        return Files.size(path);
    }

    /**
     * Decoding uses the given charset; malformed input surfaces later as MalformedInputException
     * from the reader's read calls.
     */
    public static BufferedReader newBufferedReader(Path path, Charset charset) throws IOException {
        return Files.newBufferedReader(path, charset);
    }

    /**
     * attribute uses the "view:name" form, with "basic" as the default view; NOFOLLOW_LINKS in
     * options reads the link itself rather than its target.
     */
    public static Object getAttribute(Path path, String attribute, LinkOption[] options) throws IOException {
        return Files.getAttribute(path, attribute, options);
    }

    /**
     * Only entries whose names match the glob are returned; the caller must close the stream.
     */
    public static DirectoryStream newDirectoryStream(Path path, String glob) throws IOException {
        return Files.newDirectoryStream(path, glob);
    }

    public static FileStore getFileStore(Path path) throws IOException {
        return Files.getFileStore(path);
    }

    /**
     * Builds the exception without throwing it; the same holds for the two constructors that
     * follow.
     */
    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static FileSystemLoopException newFileSystemLoopException(String file) {
        return new FileSystemLoopException(file);
    }

    /**
     * Any of file, other and reason may be null.
     */
    public static NoSuchFileException newNoSuchFileException(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    /**
     * A null suffix makes Files use ".tmp"; the file is created in the default temporary
     * directory.
     */
    public static Path createTempFile(String prefix, String suffix, FileAttribute[] attributes) throws IOException {
        return Files.createTempFile(prefix, suffix, attributes);
    }

    public static Path createTempDirectory(String prefix, FileAttribute[] attributes) throws IOException {
        return Files.createTempDirectory(prefix, attributes);
    }

    /**
     * Returns the stored target without resolving it; a path that is not a link throws
     * NotLinkException.
     */
    public static Path readSymbolicLink(Path path) throws IOException {
        return Files.readSymbolicLink(path);
    }

    /**
     * Each line is followed by the system line separator; with no options the file is created or
     * truncated.
     */
    public static Path writeLines(Path path, Iterable lines, Charset charset, OpenOption[] options) throws IOException {
        return Files.write(path, lines, charset, options);
    }

    public static Path setAttribute(Path path, String attribute, Object value, LinkOption[] options) throws IOException {
        return Files.setAttribute(path, attribute, value, options);
    }

    /**
     * Without REPLACE_EXISTING an existing target fails with FileAlreadyExistsException, which
     * reaches the caller undeclared through rethrow.
     */
    public static Path copy(Path source, Path target, CopyOption[] options) {
        try {
            return Files.copy(source, target, options);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Path createSymbolicLink(Path link, Path target, FileAttribute[] attributes) throws IOException {
        return Files.createSymbolicLink(link, target, attributes);
    }

    public static Path setOwner(Path path, UserPrincipal owner) throws IOException {
        return Files.setOwner(path, owner);
    }

    public static Path setPosixFilePermissions(Path path, Set permissions) throws IOException {
        return Files.setPosixFilePermissions(path, permissions);
    }

    /**
     * maxDepth 0 visits only start itself; IOExceptions from the walk reach the caller undeclared
     * through rethrow.
     */
    public static Path walkFileTree(Path start, Set options, int maxDepth, FileVisitor visitor) {
        try {
            return Files.walkFileTree(start, options, maxDepth, visitor);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Path writeBytes(Path path, byte[] bytes, OpenOption[] options) throws IOException {
        return Files.write(path, bytes, options);
    }

    /**
     * Fails if the path already exists or its parent does not.
     */
    public static Path createDirectory(Path path, FileAttribute[] attributes) throws IOException {
        return Files.createDirectory(path, attributes);
    }

    public static FileTime getLastModifiedTime(Path path, LinkOption[] options) throws IOException {
        return Files.getLastModifiedTime(path, options);
    }

    public static UserPrincipal getOwner(Path path, LinkOption[] options) throws IOException {
        return Files.getOwner(path, options);
    }

    /**
     * Reads the whole file into memory at once.
     */
    public static List readAllLines(Path path, Charset charset) throws IOException {
        return Files.readAllLines(path, charset);
    }

    /**
     * attributes takes a view and comma-separated names, such as "posix:permissions,owner".
     */
    public static Map readAttributes(Path path, String attributes, LinkOption[] options) throws IOException {
        return Files.readAttributes(path, attributes, options);
    }

    /**
     * File systems without POSIX attributes throw UnsupportedOperationException.
     */
    public static Set getPosixFilePermissions(Path path, LinkOption[] options) throws IOException {
        return Files.getPosixFilePermissions(path, options);
    }

    public static void noop() {
    }

    /**
     * The six isDone overloads let callers query completion on each stage type directly, without a
     * cast.
     */
    public static boolean isDone(FlowableFirstStageSubscriber subscriber) {
        return subscriber.isDone();
    }

    public static boolean isDone(FlowableLastStageSubscriber subscriber) {
        return subscriber.isDone();
    }

    public static boolean isDone(FlowableSingleStageSubscriber subscriber) {
        return subscriber.isDone();
    }

    public static boolean isDone(ObservableFirstStageObserver observer) {
        return observer.isDone();
    }

    public static boolean isDone(ObservableLastStageObserver observer) {
        return observer.isDone();
    }

    public static boolean isDone(ObservableSingleStageObserver observer) {
        return observer.isDone();
    }

    /**
     * The whole file is loaded into one array; a file too large for an array raises
     * OutOfMemoryError.
     */
    public static byte[] readAllBytes(Path path) throws IOException {
        return Files.readAllBytes(path);
    }

    /**
     * Creates a hard link; the new link comes first and the existing file second.
     */
    public static Path createLink(Path link, Path existing) throws IOException {
        return Files.createLink(link, existing);
    }

    /**
     * Without REPLACE_EXISTING an existing target fails; ATOMIC_MOVE in options makes the move
     * atomic or fails it.
     */
    public static Path move(Path source, Path target, CopyOption[] options) throws IOException {
        return Files.move(source, target, options);
    }

    public static void noopSecondary() {
    }

    /**
     * Returns false when nothing exists at path; a non-empty directory throws
     * DirectoryNotEmptyException.
     */
    public static boolean deleteIfExists(Path path) throws IOException {
        return Files.deleteIfExists(path);
    }

    public static boolean isHidden(Path path) throws IOException {
        return Files.isHidden(path);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the unchecked cast is erased, so
        // the original throwable is thrown unchanged. The RuntimeException return type only lets
        // callers write throw rethrow(...); the method never returns normally.
        throw (T) thrown;
    }
}
