/*
 * Declares the JAX-RS application rooted at "/" and attaches a Swagger tag. It overrides nothing,
 * so it lists no resource classes of its own.
 */
package webservices.application;

import io.swagger.annotations.SwaggerDefinition;
import io.swagger.annotations.Tag;

import javax.ws.rs.ApplicationPath;
import javax.ws.rs.core.Application;

@ApplicationPath("/")
@SwaggerDefinition(tags = {
        @Tag(name = "Stats API", description = "Stats API")
}
)
public class StatsApplication extends Application
{

}
