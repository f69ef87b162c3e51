/*
 * Contract for downloading a URL into a target directory and file name, as a Single, a Completable
 * or a progress Observable, plus unzipping a local archive and deleting a file.
 */
package io.wondrous.sns.util.loader;

import java.io.File;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

public interface FileLoader {
    Single<File> downloadFileAsSingle(String urlString, String filePath, String targetFileName);

    Completable downloadFile(String url, String targetDirPath, String targetFileName);

    Observable<DownloadProgress> downloadFileWithProgress(String url, String targetDirPath, String targetFileName);

    Completable unzipLocalFile(String zipFile, String dirName);

    boolean deleteFile(String filePath);
}
