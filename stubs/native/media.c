/*
 * Stand-in support for the video SDK's native libraries: runs ffmpeg and ffprobe and reads what
 * they print.
 */
#include "media.h"

#include <fcntl.h>
#include <spawn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

extern char **environ;

pid_t media_spawn(char *const argv[], int *out_fd) {
    int fds[2];
    if (pipe(fds) != 0) {
        return -1;
    }
    posix_spawn_file_actions_t actions;
    posix_spawn_file_actions_init(&actions);
    posix_spawn_file_actions_adddup2(&actions, fds[1], STDOUT_FILENO);
    posix_spawn_file_actions_addopen(&actions, STDERR_FILENO, "/dev/null", O_WRONLY, 0);
    posix_spawn_file_actions_addopen(&actions, STDIN_FILENO, "/dev/null", O_RDONLY, 0);
    posix_spawn_file_actions_addclose(&actions, fds[0]);
    posix_spawn_file_actions_addclose(&actions, fds[1]);
    pid_t pid;
    int failed = posix_spawnp(&pid, argv[0], &actions, NULL, argv, environ);
    posix_spawn_file_actions_destroy(&actions);
    close(fds[1]);
    if (failed) {
        close(fds[0]);
        return -1;
    }
    *out_fd = fds[0];
    return pid;
}

char *media_run(char *const argv[], size_t *len) {
    int fd;
    pid_t pid = media_spawn(argv, &fd);
    if (pid < 0) {
        return NULL;
    }
    size_t size = 0, capacity = 65536;
    char *data = malloc(capacity + 1);
    ssize_t n;
    while (data && (n = read(fd, data + size, capacity - size)) > 0) {
        size += (size_t) n;
        if (size == capacity) {
            capacity *= 2;
            char *bigger = realloc(data, capacity + 1);
            if (!bigger) {
                free(data);
            }
            data = bigger;
        }
    }
    close(fd);
    int status = 0;
    waitpid(pid, &status, 0);
    if (!data || !WIFEXITED(status) || WEXITSTATUS(status) != 0) {
        free(data);
        return NULL;
    }
    data[size] = '\0';
    *len = size;
    return data;
}

int media_probe(const char *path, media_info *info) {
    char *const argv[] = {
        "ffprobe", "-v", "error", "-select_streams", "v:0",
        "-show_entries", "stream=width,height,r_frame_rate,bit_rate:stream_tags=rotate:"
        "stream_side_data=rotation:format=duration,bit_rate",
        "-of", "default=noprint_wrappers=1", (char *) path, NULL
    };
    memset(info, 0, sizeof(*info));
    size_t len;
    char *out = media_run(argv, &len);
    if (!out) {
        return -1;
    }
    char *save = NULL;
    for (char *line = strtok_r(out, "\n", &save); line; line = strtok_r(NULL, "\n", &save)) {
        char *value = strchr(line, '=');
        if (!value) {
            continue;
        }
        *value++ = '\0';
        if (!strcmp(line, "width")) {
            info->width = atoi(value);
            info->has_video = info->width > 0;
        } else if (!strcmp(line, "height")) {
            info->height = atoi(value);
        } else if (!strcmp(line, "r_frame_rate")) {
            int num = 0, den = 1;
            if (sscanf(value, "%d/%d", &num, &den) == 2 && den > 0) {
                info->fps = (num + den / 2) / den;
            }
        } else if (!strcmp(line, "bit_rate")) {
            /* The stream's own rate comes first; the container's only fills in for it. */
            if (info->bitrate == 0) {
                info->bitrate = atoi(value);
            }
        } else if (!strcmp(line, "TAG:rotate")) {
            info->rotation = ((atoi(value) % 360) + 360) % 360;
        } else if (!strcmp(line, "rotation")) {
            /* Display-matrix rotation counts the other way round. */
            info->rotation = ((-atoi(value) % 360) + 360) % 360;
        } else if (!strcmp(line, "duration")) {
            info->duration = atof(value);
        }
    }
    free(out);
    return info->has_video ? 0 : -1;
}
