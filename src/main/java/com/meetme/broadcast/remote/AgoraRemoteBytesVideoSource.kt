/*
 * Declares only a file-private log tag for this file.
 */
package com.meetme.broadcast.remote

private const val TAG = "RemoteBytesVideoSource"
