package com.veltatix.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * The server stand-in's cloud compile jobs: a job (a draft's project id, the job's title,
 * resolution and frame rate) is stored under the store folder's "compile" and answered with
 * its job id. Nothing is compiled.
 */
public final class CloudCompileRoutes {
    private CloudCompileRoutes() {
    }

    public static void createJob(StandInServer server, HttpExchange exchange) throws IOException {
        JsonObject job;
        try {
            job = JsonParser.parseString(server.body(exchange)).getAsJsonObject();
        } catch (RuntimeException e) {
            server.json(exchange, 400, 400, "not a job", null);
            return;
        }
        for (String field : new String[]{"projectId", "title", "resolution", "frameRate"}) {
            if (!job.has(field) || job.get(field).isJsonNull() || job.get(field).getAsString().isEmpty()) {
                server.json(exchange, 400, 400, "no " + field, null);
                return;
            }
        }
        File file = server.store("compile", job.toString());
        String jobId = file.getName().substring(0, file.getName().length() - ".json".length());
        server.json(exchange, 200, 0, "compile job started", Collections.singletonMap("jobId", jobId));
    }
}
