/*
 * Stand-in support for the video SDK's native libraries (libconvert, libplay, libCGE): the media
 * work is handed to Debian's ffmpeg and ffprobe, run as child processes.
 */
#ifndef MEDIA_H
#define MEDIA_H

#include <stddef.h>
#include <sys/types.h>

/* What ffprobe tells of a file's first video stream; has_video is 0 for a file that is not video. */
typedef struct {
    int has_video;
    int width;
    int height;
    int rotation;
    int fps;
    int bitrate;
    double duration;
} media_info;

/* Starts argv[0] (looked up in PATH) with its stdout on *out_fd and stderr discarded. */
pid_t media_spawn(char *const argv[], int *out_fd);

/* Runs argv to its end and returns all it printed (malloc'd, *len bytes), or NULL if it failed. */
char *media_run(char *const argv[], size_t *len);

int media_probe(const char *path, media_info *info);

#endif
