package love.yipai.yp.entity;

import java.io.Serializable;

public class CommentEntity implements Serializable {
}
